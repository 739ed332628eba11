/*
 * Hosts the identity-card NFC reading flow in a two-page ViewPager: page 0 is the read fragment,
 * page 1 the confirm fragment, and currentPage records which one is shown. While the activity is
 * resumed, NFC foreground dispatch routes tags to onNewIntent. There a tag either produces a
 * failure report or is queued as a CardReadTask on a single-thread executor. Results come back
 * through listeners that onCreate installs on the shared ReadCardUIImpl singleton. onDestroy
 * clears shared reader, UI and tracking state unless another live screen holds the reader.
 */
package com.drarato.identity.ui;

import app.statusbar.HardwareIdUtil;
import app.statusbar.ResourceCleaner;
import app.statusbar.StatusBarTintManager;
import app.statusbar.StatusBarUtils;
import app.idcard.message.ErrorMessages;
import nfc.NfcHelper;
import report.EventTracker;
import report.ReportUploader;
import app.idcard.reader.CardReadTask;
import app.idcard.reader.IdCardReaderImpl;
import app.idcard.reader.IdentityCardHandler;
import app.nfc.ui.FragmentListAdapter;
import app.nfc.ui.LoadingHideListener;
import app.nfc.ui.ReadCardFragment;
import app.nfc.ui.ResetStateRunnable;
import app.nfc.ui.ResultFragment;
import app.util.CacheUtils;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jd.aips.verify.idcardnfc.R;
import com.drarato.identity.compoundcard.entity.IdentityCard;
import com.drarato.identity.listener.OnReadCardViewEventListener;
import com.drarato.identity.listener.OnShowResultViewListener;
import com.drarato.identity.readcard.bean.HardwareInfo;
import com.drarato.identity.serviceimpl.ReadCardUIImpl;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ReadIdentityCardActivity extends AppCompatActivity {

    public NfcHelper nfcForegroundHelper;
    public ViewPager viewPager;
    public ReadCardFragment readCardFragment;
    public ResultFragment confirmInfoFragment;

    /**
     * 0 for the read page, 1 for the confirm page; onKeyDown and onDestroy branch on it.
     */
    public int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance closes at once instead of rebuilding pages and listeners from
        // restored state.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        int statusBarStyle = CacheUtils.getRomType();
        // Only MIUI, Flyme and MIUI V6 ROMs get a transparent bar with dark icons. TYPE_OTHER gets
        // a solid status bar colour, and any other ROM type is left unchanged.
        if (statusBarStyle != CacheUtils.TYPE_MIUI && statusBarStyle != CacheUtils.TYPE_FLYME && statusBarStyle != CacheUtils.TYPE_MIUI_V6) {
            if (statusBarStyle == CacheUtils.TYPE_OTHER) {
                int statusBarColor = ContextCompat.getColor(this, R.color.color_black_token_cloud);
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 21 the window sets the colour itself. On API 19 and 20 the bar is made
                // transparent, and, if the status is translucent, the tint manager's view is shown
                // and painted instead.
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(statusBarColor);
                } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                    StatusBarUtils.makeStatusBarTransparent(this);
                    StatusBarTintManager statusBarTint = new StatusBarTintManager(this);
                    if (statusBarTint.translucentStatus) {
                        statusBarTint.statusBarView.setVisibility(View.VISIBLE);
                    }
                    if (statusBarTint.translucentStatus) {
                        statusBarTint.statusBarView.setBackgroundColor(statusBarColor);
                    }
                }
            }
        } else {
            StatusBarUtils.makeStatusBarTransparent(this);
            // Dark status bar text uses each ROM's own call. MIUI V6 uses the standard
            // light-status-bar flag together with layout-fullscreen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int darkTextStyle = CacheUtils.getRomType();
                if (darkTextStyle != CacheUtils.TYPE_MIUI) {
                    if (darkTextStyle != CacheUtils.TYPE_FLYME) {
                        if (darkTextStyle == CacheUtils.TYPE_MIUI_V6) {
                            getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    } else {
                        StatusBarUtils.setMeizuStatusBarDarkMode(this, true);
                    }
                } else {
                    StatusBarUtils.setMiuiStatusBarDarkMode(this, true);
                }
            }
        }
        setContentView(R.layout.activity_read_identity_drarato);
        viewPager = findViewById(R.id.viewpager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        readCardFragment = new ReadCardFragment();
        confirmInfoFragment = new ResultFragment();

        fragments.add(readCardFragment);
        fragments.add(confirmInfoFragment);
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager());
        fragmentListAdapter.fragments = fragments;
        fragmentListAdapter.notifyDataSetChanged();
        viewPager.setAdapter(fragmentListAdapter);
        // With only two pages, a limit of 1 keeps both fragments attached whichever page is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0, true);

        ReadCardUIImpl readCardUi = ReadCardUIImpl.Holder.INSTANCE;
        // Installed on the shared singleton, so whoever delivers the read result reaches this
        // activity's read fragment.
        readCardUi.showResultViewListener = new OnShowResultViewListener() {
            @Override
            public void onResultData(IdentityCard identityCard) {
                String title = "读取成功";
                ReadCardFragment fragment = readCardFragment;
                LoadingView loadingView = fragment.mLoadingView;
                // With a loading view, the success animation plays and LoadingHideListener moves
                // on. Without one, the page switch happens straight away and the read page resets
                // 300 ms later.
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.lottieView.setAnimation(LottieConfig.JSON_PATH_LOADING_SUCCESS);
                    loadingView.lottieView.loop(false);
                    loadingView.lottieView.setRepeatCount(0);
                    loadingView.lottieView.playAnimation();
                    loadingView.loadingText.setText(title);
                    loadingView.lottieView.addAnimatorListener(new LoadingHideListener(loadingView));
                } else {
                    ReadCardFragment.ReadCardCallback callback = fragment.callback;
                    if (callback != null) {
                        callback.onReadCardFinished();
                        new Handler().postDelayed(new ResetStateRunnable(fragment), 300L);
                    }
                }
            }
        };

        //读卡页面的回调
        readCardFragment.callback = new ReadCardListener() {
            @Override
            public void onReadCardFinished() {
                // Switches to the confirm page, refreshes its images and records the page change
                // as two events. It is reached directly or once the success animation ends.
                currentPage = 1;
                viewPager.setCurrentItem(1, true);
                confirmInfoFragment.reloadImages();
                EventTracker eventTracker = EventTracker.Holder.INSTANCE;
                eventTracker.trackEvent("exit_read_card_page");
                eventTracker.trackEvent("enter_confirm_userinfo_page");
            }
        };

        //确认信息页面的回调
        confirmInfoFragment.listener = new ResultPageListener(this);

        readCardUi.closeReadCardViewListener = new ReadCardUIImpl.OnCloseReadCardViewListener() {
            @Override
            public void closeView() {
                // Passes 3 to closePage; outside code reaches the read page through this
                // shared-singleton listener.
                readCardFragment.closePage(3);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Records leaving whichever page was showing; this runs even when the guard below leaves
        // shared state alone.
        if (currentPage == 0) {
            EventTracker.Holder.INSTANCE.trackEvent("exit_read_card_page");
        } else {
            EventTracker.Holder.INSTANCE.trackEvent("exit_confirm_userinfo_page");
        }

        ReadCardUIImpl instance = ReadCardUIImpl.Holder.INSTANCE;
        IdCardReaderImpl idCardReader = IdCardReaderImpl.Holder.INSTANCE;
        // A newer screen (a retry's) that holds the reader owns the shared state and clears it
        // when it ends.
        if (idCardReader.activity != null && idCardReader.activity != this && !idCardReader.activity.isFinishing()) {
            super.onDestroy();
            return;
        }
        // Everything from here clears state held by singletons, so this finished screen's
        // listeners and config don't reach the next reading session.
        ReportUploader.release();
        idCardReader.cancelTimer();
        idCardReader.resultListener = null;
        idCardReader.isOnFront = false;
        IdentityCardHandler.Holder.INSTANCE.release();
        EventTracker.Holder.INSTANCE.listener = null;
        instance.uiConfig = null;
        instance.readCardViewListener = null;
        instance.showResultViewListener = null;
        instance.closeReadCardViewListener = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the confirm page, back returns to the read page without animation and without
            // calling super, so the default back handling is not run.
            if (currentPage == 1) {
                currentPage = 0;
                viewPager.setCurrentItem(0, false);
                readCardFragment.showReadCardPage();
                result = false;
            } else {
                // On the read page, the shared listener is told the view closes, with 1, before
                // the default back handling runs.
                OnReadCardViewEventListener listener = ReadCardUIImpl.Holder.INSTANCE.readCardViewListener;
                if (listener != null) {
                    listener.onReadCardViewClose(1);
                }
                result = super.onKeyDown(keyCode, event);
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Created lazily here and in onPause, whichever runs first.
        if (nfcForegroundHelper == null) {
            nfcForegroundHelper = new NfcHelper(this);
        }
        NfcHelper helper = nfcForegroundHelper;
        try {
            // Foreground dispatch gives this activity first claim on tags while it is in front,
            // and null filters let every tag reach onNewIntent. Exceptions are swallowed, so a
            // failure leaves normal NFC routing in place.
            if (helper.adapter != null && helper.pendingIntent != null && !isFinishing()) {
                helper.adapter.enableForegroundDispatch(this, helper.pendingIntent, null, null);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IdCardReaderImpl idCardReader = IdCardReaderImpl.Holder.INSTANCE;
        if (tag != null) {
            // Any tag cancels the reader's timer before either branch runs.
            idCardReader.cancelTimer();
            // When isOnFront is false and a result listener waits, the tag is not read. Instead, a
            // hardware id built from the app id and the tag UID in hex is sent back with error
            // -10001 and its message.
            if (!idCardReader.isOnFront && idCardReader.resultListener != null) {
                String appId = idCardReader.initParam.getAppId();
                String cachedId = HardwareIdUtil.cachedId;
                String tagUid = "";
                try {
                    tagUid = CacheUtils.bytesToHex(tag.getId());
                } catch (Exception e) {
                    // the uid stays empty when the tag id cannot be read
                }
                String hardwareId = HardwareIdUtil.createHardwareId(appId, tagUid);
                HardwareInfo info = new HardwareInfo();
                info.setHardWareId(hardwareId);
                idCardReader.resultListener.onFailed(-10001, ErrorMessages.getMessage(-10001), info);
            } else if (idCardReader.isRuning && idCardReader.readRequested) {
                // The single-thread executor runs reads one after another off the main thread and
                // is created on first use.
                if (ResourceCleaner.executor == null) {
                    ResourceCleaner.executor = Executors.newSingleThreadExecutor();
                }
                CardReadTask readTask = new CardReadTask(idCardReader, tag);
                if (ResourceCleaner.executor == null) {
                    ResourceCleaner.executor = Executors.newSingleThreadExecutor();
                }
                ResourceCleaner.executor.execute(readTask);
            }
        }
    }

    /**
     * The read page's callback: the success animation has ended, so the confirm page shows.
     */
    public abstract static class ReadCardListener implements ReadCardFragment.ReadCardCallback {
    }

    /**
     * The confirm page's listener; it knows this activity, so back returns to the read page.
     */
    public static class ResultPageListener implements ResultFragment.ResultListener {
        public final ReadIdentityCardActivity host;

        public ResultPageListener(ReadIdentityCardActivity host) {
            this.host = host;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nfcForegroundHelper == null) {
            nfcForegroundHelper = new NfcHelper(this);
        }
        NfcHelper helper = nfcForegroundHelper;
        try {
            // Undoes onResume's foreground dispatch while paused, so tags go back to normal
            // routing. It is skipped when finishing, and errors are swallowed.
            if (helper.adapter != null && !isFinishing()) {
                helper.adapter.disableForegroundDispatch(this);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


}
