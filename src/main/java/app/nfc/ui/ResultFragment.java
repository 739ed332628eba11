/*
 * Result page shown after a card read. It places the title bar below the status bar and colors the
 * confirm button from the UI config. reloadImages composes the card's front and back images
 * through the card handler, with a loading animation until the compose succeeds or fails. Back
 * returns the host activity's pager to page 0; confirm passes the composed images to the
 * registered result listener after a short delay and finishes the activity. The lifecycle
 * overrides only log the time between pause, stop, destroy-view and destroy.
 */
package app.nfc.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.aips.verify.idcardnfc.R;
import com.drarato.identity.compoundcard.entity.IdentityCard;
import com.drarato.identity.compoundcard.listener.CompoundListener;
import com.drarato.identity.listener.OnResultViewEventListener;
import com.drarato.identity.listener.OnShowDialogListener;
import com.drarato.identity.readcard.bean.IdentityImageData;
import com.drarato.identity.readcard.bean.UIConfig;
import com.drarato.identity.serviceimpl.ReadCardUIImpl;
import com.drarato.identity.ui.CustomTextView.AutoFitColorTextView;
import com.drarato.identity.ui.JayLoadingView;
import com.drarato.identity.ui.LottieConfig;
import com.drarato.identity.ui.ReadIdentityCardActivity;
import com.drarato.identity.ui.ReadIdentityCardActivity.ResultPageListener;

import app.statusbar.StatusBarUtils;
import app.util.CacheUtils;
import app.idcard.reader.IdentityCardHandler;
import report.EventTracker;

public class ResultFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only by a successful compose; it is null before that and after onDestroy, and is passed
     * as it is to the confirm callback.
     */
    public IdentityImageData imageData;
    /**
     * Cast to ResultPageListener in onClick; while it is null, back does nothing and a failed load
     * shows no dialog.
     */
    public ResultListener listener;
    public ImageView backImageView, frontImageView;
    public TextView readTipView;
    public AutoFitColorTextView safeTextView;
    public JayLoadingView loadingView;
    public TextView commitButton, titleView;
    /**
     * Epoch-millisecond timestamps, used only to log how long each lifecycle step took.
     */
    public long pauseTime;
    public long stopTime;
    public long destroyViewTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_result_drarato;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(final View view) {
        safeTextView = view.findViewById(R.id.tv_safe_text);
        ImageView backButton = view.findViewById(R.id.iv_back);
        RelativeLayout headerContainer = view.findViewById(R.id.rel_title);
        backButton.setOnClickListener(this);
        titleView = view.findViewById(R.id.tv_title);
        readTipView = view.findViewById(R.id.tv_nfc_read_tip);
        commitButton = view.findViewById(R.id.tv_commit);
        commitButton.setOnClickListener(this);
        backImageView = view.findViewById(R.id.iv_identity_back);
        frontImageView = view.findViewById(R.id.iv_identity_front);
        loadingView = view.findViewById(R.id.jay_loading);
        // Posted to the button's queue so sizing runs after this setup, not inline.
        commitButton.post(this::adjustImageSize);
        // activity is set in onCreateView, which runs before onViewCreated calls initViews, so it
        // is non-null here.
        Activity hostActivity = activity;

        // Looks up the platform's status_bar_height dimension by name; an identifier of 0 means it
        // was not found, and the height falls back to 0.
        int statusBarResId = hostActivity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = statusBarResId > 0
                ? hostActivity.getResources().getDimensionPixelSize(statusBarResId)
                : 0;
        StatusBarUtils.applyTopMargin(statusBarHeight, headerContainer);
        // A null config falls back to a default UIConfig, so the title and colors below never read
        // from null.
        UIConfig uiConfig = ReadCardUIImpl.Holder.INSTANCE.getOrCreateUiConfig();
        if (uiConfig == null) {
            uiConfig = new UIConfig();
        }
        GradientDrawable bgDrawable = CacheUtils.createShapeDrawable(context, 0xFFFFFFFF, 25,
                Color.WHITE, uiConfig.getPrimaryColor(), uiConfig.getPrimaryColor());
        commitButton.setBackground(bgDrawable);
        titleView.setText(uiConfig.getResultMainTitle());
        safeTextView.setText(getResources().getString(R.string.text_result_tip2_token_cloud));
        commitButton.setText(getResources().getString(R.string.text_commit_btn_sure_token_cloud));
        readTipView.setText(getResources().getString(R.string.text_result_tip_token_cloud));
    }

    /**
     * Uses the system display width, not this view's width. Example: a 1080 px wide screen gives
     * images 756 px wide and 476 px high, since 756 × 0.63 = 476.28 is truncated.
     */
    private void adjustImageSize() {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int imageWidth = (int) (screenWidth * 0.7);
        int imageHeight = (int) (imageWidth * 0.63);
        CacheUtils.setViewSize(backImageView, imageWidth, imageHeight);
        CacheUtils.setViewSize(frontImageView, imageWidth, imageHeight);
    }

    @Override
    public void onClick(View v) {
        // Back rewinds the host activity's pager to page 0 without animation, keeps currentPage in
        // step with it, and calls showReadCardPage on the read-card fragment.
        if (v.getId() == R.id.iv_back && listener != null) {
            ReadIdentityCardActivity hostActivity = ((ResultPageListener) listener).host;
            hostActivity.currentPage = 0;
            hostActivity.viewPager.setCurrentItem(0, false);
            ((ResultPageListener) listener).host.readCardFragment.showReadCardPage();
        }

        // Checked separately from the back branch; only one of the two ids can match a given view.
        if (v.getId() == R.id.tv_commit) {
            scheduleConfirm();
            EventTracker.Holder.INSTANCE.trackEvent("click_confirm_userinfo");
        }
    }

    /**
     * Defers confirmation by 20 ms through a Handler on the calling thread's looper, which is the
     * main thread when called from onClick.
     */
    public final void scheduleConfirm() {
        new Handler().postDelayed(this::confirmAndFinish, 20);
    }

    /**
     * Without a registered result listener the images are not handed over, but the activity still
     * finishes.
     */
    private void confirmAndFinish() {
        OnResultViewEventListener cb =
                ReadCardUIImpl.Holder.INSTANCE.resultViewListener;
        if (cb != null) {
            // imageData can still be null here if confirm is tapped before any compose succeeds.
            cb.onConfirmMessageClick(imageData);
            // The host owns the images from here on, so the handler must not recycle them.
            IdentityCardHandler handler = IdentityCardHandler.Holder.INSTANCE;
            handler.frontBitmap = handler.backBitmap = handler.combinedBitmap = null;
        }
        // activity is cleared in onDetach, so the fragment must still be attached when this
        // delayed call runs.
        activity.finish();
    }

    /**
     * Hides both images until a compose succeeds, then posts the load to the button's queue
     * instead of running it inline.
     */
    public void reloadImages() {
        backImageView.setVisibility(View.INVISIBLE);
        frontImageView.setVisibility(View.INVISIBLE);
        commitButton.post(this::loadImageData);
    }

    /**
     * Three outcomes: with a card, compose it and let the callbacks drive the loading view; with
     * no card but a listener, show the failure dialog and stop the loading view; with neither,
     * only stop the loading view.
     */
    private void loadImageData() {
        ReadCardUIImpl host = ReadCardUIImpl.Holder.INSTANCE;
        IdentityCard identity = host.identityCard;
        if (identity != null) {
            IdentityCardHandler.Holder.INSTANCE.compoundCard(true, identity, new CompoundListener() {
                @Override
                public void onSuccess(IdentityImageData imageData) {
                    // The emblem side goes to the back image and the portrait side to the front
                    // image.
                    backImageView.setVisibility(View.VISIBLE);
                    frontImageView.setVisibility(View.VISIBLE);
                    ResultFragment.this.imageData = imageData;

                    backImageView.setImageBitmap(imageData.getNationEmblemImageBitmap());
                    frontImageView.setImageBitmap(ResultFragment.this.imageData.getPortraitImageBitmap());

                    readTipView.setVisibility(View.VISIBLE);
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                        loadingView.lottieView.cancelAnimation();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // The failure dialog appears only while a result listener is set, and only if
                    // the shared show-dialog listener exists.
                    if (listener != null) {
                        OnShowDialogListener sdl = ReadCardUIImpl.Holder.INSTANCE.showDialogListener;
                        if (sdl != null) {
                            sdl.show("解析数据失败，请再试一次");
                        }
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                        loadingView.lottieView.cancelAnimation();
                    }
                }

                @Override
                public void onStart() {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.lottieView.setAnimation(LottieConfig.JSON_PATH_LOADING_JDDOG);
                        loadingView.lottieView.loop(true);
                        loadingView.lottieView.playAnimation();
                        loadingView.loadingText.setText("正在加载");
                    }
                }
            });
        } else if (listener != null) {
            OnShowDialogListener sdl = host.showDialogListener;
            if (sdl != null) {
                sdl.show("解析数据失败，请再试一次");
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                loadingView.lottieView.cancelAnimation();
            }
        } else if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.lottieView.cancelAnimation();
        }
    }

    public interface ResultListener {}

    /**
     * Reports bitmap memory in whole KB, truncated; from KitKat on it counts the allocation, which
     * can exceed the pixel bytes of a reused buffer. Example: a 1000×1000 ARGB_8888 bitmap is
     * 4,000,000 bytes, giving 3906.
     */
    public static int getBitmapSizeKb(Bitmap bitmap) {
        int byteSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? bitmap.getAllocationByteCount()
                : bitmap.getByteCount();
        return byteSize / 1024;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        // Pause-to-stop gap; if onPause never ran, pauseTime is still 0 and the logged gap is the
        // raw timestamp.
        long gap = stopTime - pauseTime;
        String msg = "onPause-OnStopInFragment耗时：" + gap + "毫秒";
        Log.d("ReadIdentityCardActivity", msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyViewTime = System.currentTimeMillis();
        // Stop-to-destroy-view gap, using the stop time recorded in onStop.
        long gap = destroyViewTime - stopTime;
        String msg = "onStopTo-DestroyViewInFragment耗时：" + gap + "毫秒";
        Log.d("ReadIdentityCardActivity", msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the image data and listener so the destroyed fragment no longer holds them.
        imageData = null;
        listener = null;
        // Measured from the time recorded in onDestroyView.
        long gap = System.currentTimeMillis() - destroyViewTime;
        String msg = "onStop-OnDestroyViewInFragment耗时："
                + gap
                + "毫秒";
        Log.d("ReadIdentityCardActivity", msg);
    }
}
