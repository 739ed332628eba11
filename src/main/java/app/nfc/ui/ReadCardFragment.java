/*
 * Drives the NFC ID card read screen. initViews binds views, then posts the sizing and entry step
 * to run after layout. If NFC is unsupported, that step shows the error dialog; otherwise it shows
 * a safety dialog or the guide overlay, and it configures the shared reader with a
 * ReadResultListener. The guide button and the commit button both run checkNfcState, which prompts
 * for the permission or for system NFC, or else activates the reader and disables the button. The
 * reader singleton's active flag is the shared switch that listeners and runnables flip, together
 * with setCommitEnabled, to move between idle and reading. Counters feed the tracking events.
 */
package app.nfc.ui;

import report.EventTracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jd.aips.verify.idcardnfc.R;
import com.drarato.identity.helper.tracker.EventInfo;
import com.drarato.identity.listener.OnReadCardViewEventListener;
import com.drarato.identity.readcard.NFCState;
import com.drarato.identity.readcard.bean.UIConfig;
import com.drarato.identity.serviceimpl.ReadCardUIImpl;
import com.drarato.identity.ui.CustomTextView.AutoFitColorTextView;
import com.drarato.identity.ui.LoadingView;
import com.drarato.identity.ui.LottieConfig;
import com.drarato.identity.ui.NfcTipDialog;
import com.drarato.identity.ui.ReadErrorDialog;

import app.idcard.message.ErrorMessages;
import app.idcard.reader.IdCardReaderImpl;
import app.statusbar.StatusBarUtils;
import app.util.CacheUtils;

import org.json.JSONObject;

/**
 * 读卡页面
 */
public class ReadCardFragment extends BaseFragment implements View.OnClickListener {
    public ImageView iv_back;
    public TextView tv_title;
    public TextView tv_commit;
    public AutoFitColorTextView tv_safe_text;
    public LoadingView mLoadingView;
    public LottieAnimationView mLottieView;
    public LinearLayout mGuideBgLayout;
    public TextView mNfcTipView;
    public TextView mNfcTipView2;
    public LinearLayout mGuideLayout;
    /**
     * Overlay rebuilt by each showGuide call; the same instance also sits in the static
     * GuideView.Builder.guideView slot.
     */
    public GuideView mGuideView;
    public NfcTipDialog mDialog;
    public SafetyTipDialog mSafetyDialog;
    /**
     * Replaced in initViews by the shared UI service's config; initData only creates a default
     * when it is still null.
     */
    public UIConfig uiConfig;
    public ReadCardCallback callback;

    /**
     * Raised in ReadResultListener.onStart, once per read attempt, and reported by
     * trackReadResult.
     */
    public int mReadCount = 0;   //尝试读卡次数
    /**
     * Raised only in trackError for code -10002; trackOperation reads it without changing it.
     */
    public int mLegalTimeoutCount = 0;    //超时次数
    /**
     * Raised in trackError for every code other than -10002 and -10004.
     */
    public int mFailedCount = 0;    //失败总次数
    /**
     * Raised by handleNfcNotSupport before it calls trackError, which only reads it.
     */
    public int mNFCNotSupportCount = 0;   //设备不支持NFC次数

    public ReadErrorDialog mReadErrorDialog;    //失败或异常提示弹框

    /**
     * Created lazily on the first permission-off check, then dismissed and cleared in
     * onDestroyView.
     */
    public NfcPermissionPopup nfcPermissionPopup;
    /**
     * Last error shown; the error-dialog buttons pass it to the host listener and to
     * trackOperation, and ReadResultListener may replace it with -10005.
     */
    public int errorCode;
    public String errorMsg;

    /**
     * Failures since the last limit dialog; ReadResultListener compares it with the configured
     * repetition count.
     */
    public int reLinkCount = 0;

    /**
     * 获取布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_card_drarato;
    }

    /**
     * Uses tv_commit, tv_title and tv_safe_text, which initViews binds, so those views must exist
     * before this runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The reader stays inactive until the user starts a read from the guide or the commit
        // button.
        IdCardReaderImpl.Holder.INSTANCE.setActive(false);
        if(uiConfig == null){
            uiConfig = new UIConfig();
        }
        GradientDrawable bg = CacheUtils.createShapeDrawable(context,
                Color.WHITE, 25, -1, uiConfig.getPrimaryColor(), uiConfig.getPrimaryColor());
        tv_commit.setBackground(bg);
        tv_title.setText(uiConfig.getReadMainTitle());
        tv_safe_text.setText(uiConfig.getReadSecondTitle());
        tv_commit.setText(getResources().getString(R.string.text_commit_click_token_cloud));

    }
    /**
     * 初始化view
     */
    @Override
    public void initViews(View view) {
        // The same event is tracked again by showReadCardPage when the guide is shown.
        EventTracker.Holder.INSTANCE.trackEvent("enter_read_card_page");
        ReadCardUIImpl readCardUI = ReadCardUIImpl.Holder.INSTANCE;
        uiConfig = readCardUI.getOrCreateUiConfig();
        RelativeLayout rel_head = view.findViewById(R.id.rel_title);
        iv_back = view.findViewById(R.id.iv_back);
        tv_safe_text = view.findViewById(R.id.tv_safe_text);
        iv_back.setOnClickListener(this);
        tv_title = view.findViewById(R.id.tv_title);
        tv_commit = view.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        mLoadingView = view.findViewById(R.id.loading);
        mLottieView = view.findViewById(R.id.lot_image_read);
        mGuideBgLayout = view.findViewById(R.id.ll_guide_view_bg);
        mGuideLayout = view.findViewById(R.id.ll_guide_view);
        mNfcTipView = view.findViewById(R.id.tv_nfc_read_tip);
        mNfcTipView2 = view.findViewById(R.id.tv_nfc_read_tip2);
        // 标题栏避开状态栏高度
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the dimension resource is missing (identifier 0), no top margin is applied.
        StatusBarUtils.applyTopMargin(identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0, rel_head);
        // Posted so this block runs on a later pass of the message queue, after initViews has
        // finished.
        tv_commit.post(new Runnable() {
            @Override
            public void run() {
                // Sizes scale with screen width. On a 1080 px screen the animation is 964 x 860
                // px, and the guide square is 453 px.
                int animationWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.893);
                CacheUtils.setViewSize(mLottieView, animationWidth, (int) (0.893 * animationWidth));
                final int guideWidth = (int) (0.47 * animationWidth);
                CacheUtils.setViewSize(mGuideLayout, guideWidth, guideWidth);
                CacheUtils.setViewSize(mGuideBgLayout, animationWidth, (int) (0.893 * animationWidth));
                mNfcTipView.setVisibility(View.VISIBLE);
                mNfcTipView2.setVisibility(View.VISIBLE);
                mGuideBgLayout.setVisibility(View.VISIBLE);
                IdCardReaderImpl reader = IdCardReaderImpl.Holder.INSTANCE;
                // Only NOT_SUPPORT is handled here; a closed adapter or a missing permission is
                // handled by checkNfcState once the user starts a read.
                final boolean supportNfc = reader.getNfcState(activity) != NFCState.NOT_SUPPORT;
                if(!supportNfc) {
                    handleNfcNotSupport();
                } else if(uiConfig.getShowSafetyTipsDialog()) {
                    // The guide is not shown in this branch; the DismissListener holding this
                    // fragment is attached before the dialog opens.
                    if(mSafetyDialog == null) {
                        mSafetyDialog = new SafetyTipDialog(activity);
                    }
                    mSafetyDialog.dialog.setOnDismissListener(new DismissListener(ReadCardFragment.this));
                    Activity dialogActivity = mSafetyDialog.activity;
                    // Shows the dialog only while its activity is alive and the dialog is not
                    // already up, so no duplicate window opens.
                    if (dialogActivity != null && !dialogActivity.isFinishing()) {
                        Dialog dialog = mSafetyDialog.dialog;
                        if (dialog == null || !dialog.isShowing()) {
                            mSafetyDialog.dialog.show();
                        }
                    }
                } else {
                    showReadCardPage();
                }
                // 初始化读卡服务
                Activity currentActivity = activity;
                int readOutTime = ReadCardUIImpl.Holder.INSTANCE.readOutTime;
                ReadResultListener resultListener = new ReadResultListener(ReadCardFragment.this);
                // Reader setup is skipped when the activity is gone or finishing; otherwise each
                // call sets retryLimit to 0 and applies the configured timeout.
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    reader.activity = currentActivity;
                    reader.resultListener = resultListener;
                    reader.isOnFront = true;
                    reader.retryLimit = 0;
                    reader.readTimeout = readOutTime;
                }
            }
        });
        mLottieView.setImageAssetsFolder(LottieConfig.IMAGE_PATH_READ_CARD);
        mLottieView.setAnimation(LottieConfig.JSON_PATH_READ_CARD);
        mDialog = new NfcTipDialog(activity);
        // Tapping open in the system-NFC dialog goes to NfcSettingsOpener, which holds this
        // fragment.
        mDialog.openClickListener = new NfcSettingsOpener(this);
        // Error dialog accents use the config's primary colour, and its button clicks go to
        // ReadErrorClickListener.
        mReadErrorDialog = new ReadErrorDialog(activity, Color.parseColor(uiConfig.getPrimaryColor()));
        mReadErrorDialog.listener = new ReadErrorClickListener(ReadCardFragment.this);
        // Loading view events go through LoadingCallback, which HideLoadingRunnable uses to end
        // loading.
        mLoadingView.setListener(new LoadingCallback(this));
        IdCardReaderImpl.Holder.INSTANCE.setActive(false);
        // Lets the shared UI service reach this fragment through ShowTipListener.
        readCardUI.showDialogListener = new ShowTipListener(this);
    }

    /**
     * Shows the guide overlay. If the guide background was hidden, it restores the background and
     * pauses the scan animation behind it.
     */
    public void showReadCardPage() {
        showGuide();
        if(mGuideBgLayout.getVisibility() != View.VISIBLE) {
            mLottieView.setVisibility(View.INVISIBLE);
            mGuideBgLayout.setVisibility(View.VISIBLE);
            mLottieView.pauseAnimation();
        }
        EventTracker.Holder.INSTANCE.trackEvent("enter_read_card_page");
    }

    /**
     * Each comparison queries the reader's NFC state again. CLOSED shows the system-NFC dialog and
     * starts its animation, NOT_SUPPORT shows the error dialog, and any other state activates the
     * reader and disables the commit button until a result or a reset.
     */
    public final void checkNfcState() {
        IdCardReaderImpl reader = IdCardReaderImpl.Holder.INSTANCE;
        // The popup for the app-level permission state slides up from the bottom of the window.
        if (reader.getNfcState(activity) == NFCState.PERMISSION_OFF_MIUI) {
            if (nfcPermissionPopup == null) {
                nfcPermissionPopup = new NfcPermissionPopup(activity);
            }
            EventTracker.Holder.INSTANCE.trackEvent("tip_open_app_nfc");
            // 从底部弹出权限提示
            NfcPermissionPopup popup = nfcPermissionPopup;
            if (popup.activity != null) {
                Rect rect = new Rect();
                popup.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int height = popup.activity.getWindow().getDecorView().getHeight();
                // The y offset lifts the popup above anything covering the window bottom. For
                // example, a 2340 px decor view with a visible frame ending at 2214 gives 126 px.
                popup.showAtLocation(popup.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, height - rect.bottom);
                View bgView = popup.bgView;
                Animation bgAnimation = AnimationUtils.loadAnimation(popup.activity, R.anim.popuwindow_bg_in_drarato);
                // setFillAfter keeps the final frame of each slide-in instead of snapping back.
                bgAnimation.setFillAfter(true);
                bgView.startAnimation(bgAnimation);
                View bottomView = popup.mainView;
                Animation bottomAnimation = AnimationUtils.loadAnimation(popup.activity, R.anim.popuwindow_bottom_in_toekncloud);
                bottomAnimation.setFillAfter(true);
                bottomView.startAnimation(bottomAnimation);
            }
        }
        if (reader.getNfcState(activity) == NFCState.CLOSED) {
            NfcTipDialog tipDialog = mDialog;
            EventTracker.Holder.INSTANCE.trackEvent("tip_open_system_nfc");
            Activity dialogActivity = tipDialog.activity;
            if (dialogActivity != null && !dialogActivity.isFinishing()) {
                Dialog dialog = tipDialog.dialog;
                // Shows the dialog only if it is not already up, so repeated taps neither stack
                // dialogs nor restart the animation.
                if (dialog == null || !dialog.isShowing()) {
                    tipDialog.dialog.show();
                    tipDialog.lottieView.playAnimation();
                }
            }
        } else if (reader.getNfcState(activity) == NFCState.NOT_SUPPORT) {
            handleNfcNotSupport();
        } else {
            reader.setActive(true);
            setCommitEnabled(false);
        }
    }

    /**
     * Builds a new overlay on each call, aimed at the guide layout with the tip below it, and adds
     * it to the activity's decor view. Its I-know button hides the overlay, plays the scan
     * animation and runs checkNfcState, so closing the guide starts a read.
     */
    public final void showGuide() {
        EventTracker.Holder.INSTANCE.trackEvent("enter_guide_page");
        View guideTipView = LayoutInflater.from(context).inflate(R.layout.dailog_guide_tip_drarato, null);
        TextView tvKnow = guideTipView.findViewById(R.id.tvIKnow);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.Holder.INSTANCE.trackEvent("click_read_card_in_guide_page");
                mGuideView.hide();
                setLoadingAnimation(true);
                checkNfcState();
            }
        });
        tvKnow.setTextColor(Color.parseColor(uiConfig.getPrimaryColor()));

        // The static slot is overwritten on every call, and the local reads below come from it.
        GuideView.Builder.guideView = new GuideView(context);
        GuideView.Builder.guideView.setTargetView(mGuideLayout);//设置目标
        GuideView.Builder.guideView.setCustomGuideView(guideTipView);
        GuideView.Builder.guideView.setRadius(0);
        GuideView.Builder.guideView.setDirection(GuideView.Direction.BOTTOM);
        GuideView.Builder.guideView.setShape(GuideView.Shape.CIRCULAR);
        GuideView.Builder.guideView.setBgColor(getResources().getColor(R.color.color_guide_token_cloud));
        GuideView.Builder.guideView.setOnclickListener(new ClickCallback(this));
        GuideView guideView = GuideView.Builder.guideView;
        // The overlay's own click goes to ReadCardClickListener, together with the overlay and its
        // onClickExit value.
        guideView.setOnClickListener(new ReadCardClickListener(guideView, guideView.onClickExit));
        mGuideView = GuideView.Builder.guideView;
        // 将引导层添加到窗口
        Log.v(mGuideView.logTag, "show");
        View targetView = mGuideView.targetView;
        if (targetView != null) {
            // Registers the overlay as a global layout listener on the target, so it is notified
            // when the target is laid out.
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(mGuideView);
        }
        // The cast below needs the overlay's context to be an Activity whose decor view is a
        // FrameLayout.
        mGuideView.setBackgroundResource(R.color.color_transparent_token_cloud);
        ((FrameLayout) ((Activity) mGuideView.context).getWindow().getDecorView()).addView(mGuideView);
        mGuideView.isFirst = false;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Back closes the page with code 1; commit starts the same NFC check as the guide button.
        if (v.getId() == R.id.iv_back) {
            closePage(1);
        }
        if (v.getId() == R.id.tv_commit) {
            checkNfcState();
        }
    }
    /**
     * Notifies the host listener with the close code before finishing the activity. Code 1 comes
     * from the back button and 2 from choosing the other way in the error dialog.
     */
    public void closePage(int errorCode) {
        OnReadCardViewEventListener eventListener = ReadCardUIImpl.Holder.INSTANCE.readCardViewListener;
        if (null != eventListener) {
            eventListener.onReadCardViewClose(errorCode);
        }
        activity.finish();
    }

    /**
     * Idle makes the button clickable, opaque and labelled commit. Reading disables it, dims it to
     * 0.6 alpha, swaps the label and logs the prepare event.
     */
    public final void setCommitEnabled(boolean enable) {
        if (enable) {
            tv_commit.setClickable(true);
            tv_commit.setAlpha(1.0f);
            tv_commit.setText(getResources().getString(R.string.text_commit_click_token_cloud));
        } else {
            tv_commit.setClickable(false);
            tv_commit.setAlpha(0.6f);
            tv_commit.setText(getResources().getString(R.string.text_commit_un_click_token_cloud));
            EventTracker.Holder.INSTANCE.trackEvent("enter_read_prepare");
        }
    }

    /**
     * Stops the loading view, then stores the message and button text on the dialog and on its
     * text views if they exist. The dialog is shown only if its activity is alive and it is not
     * already showing.
     */
    public final void showErrorDialog(String errorMsg, String sureContent) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.lottieView.cancelAnimation();
            mLoadingView.setVisibility(View.GONE);
        }
        ReadErrorDialog errorDialog = mReadErrorDialog;
        errorDialog.content = errorMsg;
        TextView contentView = errorDialog.contentView;
        if (contentView != null) {
            contentView.setText(errorMsg);
        }
        mReadErrorDialog.sureText = sureContent;
        TextView sureView = mReadErrorDialog.sureView;
        if (sureView != null) {
            sureView.setText(sureContent);
        }
        Activity dialogActivity = mReadErrorDialog.activity;
        if (dialogActivity != null && !dialogActivity.isFinishing()) {
            Dialog dialog = mReadErrorDialog.dialog;
            if (dialog == null || !dialog.isShowing()) {
                mReadErrorDialog.dialog.show();
            }
        }
    }

    /**
     * Always makes the scan animation visible. true hides the guide background and plays it; false
     * cancels it, which ReadResultListener.onStart uses while the loading view takes over.
     */
    public void setLoadingAnimation(boolean isShow) {
        if(mLottieView.getVisibility() != View.VISIBLE) {
            mLottieView.setVisibility(View.VISIBLE);
        }
        if (isShow) {
            mGuideBgLayout.setVisibility(View.INVISIBLE);
            mLottieView.playAnimation();
        } else {
            mLottieView.cancelAnimation();
        }
    }

    public final void disableNfcReading() {
        IdCardReaderImpl.Holder.INSTANCE.setActive(false);
    }

    /**
     * Raises the unsupported count first so that trackError reports it, and stores -10004 for the
     * error-dialog buttons. A code found in the known list gets the other-way label; otherwise the
     * label is retry.
     */
    public final void handleNfcNotSupport() {
        mNFCNotSupportCount++;
        String errorMessage = ErrorMessages.getMessage(-10004);
        String sureContent;
        if (ErrorMessages.containsCode(ErrorMessages.allKnownCodes, -10004)) {
            sureContent = "其他方式";
        } else {
            sureContent = "再试一次";
        }
        errorCode = -10004;
        showErrorDialog(errorMessage, sureContent);
        trackError(errorCode);
    }

    public interface ReadCardCallback {
        void onReadCardFinished();
    }

    /**
     * What the guide overlay calls back when it is clicked.
     */
    public static class ClickCallback implements GuideView.OnGuideClickListener {
        public final ReadCardFragment host;

        public ClickCallback(ReadCardFragment host) {
            this.host = host;
        }
    }

    /**
     * Builds one event per error. -10002 raises the timeout count, -10004 reports the count
     * handleNfcNotSupport already raised, and any other code raises the failure count. Each event
     * carries that count and the message looked up for the code.
     */
    public final void trackError(int errorCode) {
        EventInfo event;
        if(errorCode == -10002) {
            ++mLegalTimeoutCount;
            JSONObject jsonMap =  CacheUtils.buildRequestParams();
            CacheUtils.putJsonString(jsonMap, "count",
                    String.valueOf(mLegalTimeoutCount));
            CacheUtils.putJsonString(jsonMap, "error_message",
                    ErrorMessages.getMessage(errorCode));
            event = new EventInfo("read_card_time_out", jsonMap);
        } else if(errorCode == -10004) {
            JSONObject jsonMap =  CacheUtils.buildRequestParams();
            CacheUtils.putJsonString(jsonMap, "count",
                    String.valueOf(mNFCNotSupportCount));
            CacheUtils.putJsonString(jsonMap, "error_message",
                    ErrorMessages.getMessage(errorCode));
            event = new EventInfo("nfc_not_support", jsonMap);
        }else {
            ++mFailedCount;
            JSONObject jsonMap =  CacheUtils.buildRequestParams();
            CacheUtils.putJsonString(jsonMap, "count",
                    String.valueOf(mFailedCount));
            CacheUtils.putJsonString(jsonMap, "error_message",
                    ErrorMessages.getMessage(errorCode));
            event = new EventInfo("read_card_failed", jsonMap);
        }
        EventTracker.Holder.INSTANCE.track(event);
    }

    /**
     * Dismisses and drops each dialog and popup, so none outlive the view; the guide overlay is
     * hidden but the field is kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mDialog != null) {
            mDialog.dismissDialog();
            mDialog = null;
        }
        if (mReadErrorDialog != null) {
            mReadErrorDialog.dismissDialog();
            mReadErrorDialog = null;
        }
        // Its dismiss listener is dropped first, as the guide is not to be shown on a destroyed
        // view.
        if (mSafetyDialog != null) {
            mSafetyDialog.dialog.setOnDismissListener(null);
            mSafetyDialog.dialog.dismiss();
            mSafetyDialog = null;
        }
        if(mGuideView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mGuideView.hide();
        }
        if (nfcPermissionPopup != null) {
            nfcPermissionPopup.dismiss();
            nfcPermissionPopup = null;
        }
    }

    /**
     * Logs which error-dialog button was pressed. The event is chosen by the same code split as
     * trackError, and the matching counter is reported without being changed.
     */
    public static void trackOperation(ReadCardFragment fragment, int errorCode, String simpleName) {
        if(errorCode == -10002) {
            JSONObject jsonMap =  CacheUtils.buildRequestParams();
            CacheUtils.putJsonString(jsonMap, "count",
                    String.valueOf(fragment.mLegalTimeoutCount));
            CacheUtils.putJsonString(jsonMap, "operation_type", simpleName);

            EventTracker.Holder.INSTANCE.track(new EventInfo
                    ("read_card_time_out_operation", jsonMap));
        } else if(errorCode == -10004) {
            JSONObject jsonMap =  CacheUtils.buildRequestParams();
            CacheUtils.putJsonString(jsonMap, "count",
                    String.valueOf(fragment.mNFCNotSupportCount));
            CacheUtils.putJsonString(jsonMap, "operation_type", simpleName);

            EventTracker.Holder.INSTANCE.track(new EventInfo
                    ("nfc_not_support_operation", jsonMap));
        } else {
            JSONObject jsonMap =  CacheUtils.buildRequestParams();
            CacheUtils.putJsonString(jsonMap, "count",
                    String.valueOf(fragment.mFailedCount));
            CacheUtils.putJsonString(jsonMap, "operation_type", simpleName);

            EventTracker.Holder.INSTANCE.track(new EventInfo
                    ("read_card_failed_page_operation", jsonMap));
        }
    }

    /**
     * Logs a read outcome with the attempt count onStart last raised; success is passed as the
     * string true or false.
     */
    public static void trackReadResult(ReadCardFragment fragment, String success) {
        JSONObject jsonMap = CacheUtils.buildRequestParams();
        CacheUtils.putJsonString(jsonMap, "count",
                String.valueOf(fragment.mReadCount));
        CacheUtils.putJsonString(jsonMap, "success", success);
        EventTracker.Holder.INSTANCE.track(new EventInfo(
                "read_result", jsonMap));
    }
}
