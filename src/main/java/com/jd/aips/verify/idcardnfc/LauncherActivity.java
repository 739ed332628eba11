/*
 * Runs an NFC identity-card verification flow inside one activity. onCreate takes the session from
 * IdCardNfcVerifyEngine and initialises IdentityCardManager on a single background thread. On init
 * success the read-card view is shown, and a request id from a card read drives a background
 * query. A successful query shows the result view, and confirming it uploads the portrait image,
 * which ends in finishing or in a retry or prompt dialog. Worker code reaches the UI only through
 * MainHandler messages. The session holds the outcome, which onDestroy reports through
 * engine.callbackFinishSDK, and setting verifyState to VERIFY_STATE_COMPLETED there stops later UI
 * work.
 */
package com.jd.aips.verify.idcardnfc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jd.aips.common.utils.Base64Utils;
import com.jd.aips.common.utils.JDCNImageUtils;
import com.jd.aips.common.utils.ThreadUtils;
import com.jd.aips.verify.api.ApiException;
import com.jd.aips.verify.config.IdCardNfcSdk;
import com.jd.aips.verify.idcardnfc.entity.IdCardInfo;
import com.jd.aips.verify.idcardnfc.entity.IdCardInfoData;
import com.jd.aips.verify.idcardnfc.entity.IdCardInfoDataWrapper;
import com.jd.aips.verify.idcardnfc.entity.ImageUrlDataWrapper;
import com.jd.aips.verify.ui.ChoiceDialog;
import com.jd.aips.verify.ui.PromptDialog;
import com.drarato.identity.ui.LoadingView;
import com.drarato.identity.compoundcard.entity.IdentityCard;
import com.drarato.identity.listener.OnReadCardViewEventListener;
import com.drarato.identity.listener.OnResultListener;
import com.drarato.identity.manager.IdentityCardManager;
import com.drarato.identity.readcard.bean.IdentityImageData;
import com.drarato.identity.readcard.bean.IdentityNFCData;
import com.drarato.identity.readcard.bean.UIConfig;
import com.drarato.identity.service.ReadCardUIService;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class LauncherActivity extends AppCompatActivity {

    /**
     * verifyState starts at VERIFY_STATE_ORIGINAL and is compared only against
     * VERIFY_STATE_COMPLETED, which onDestroy sets; once it is set, the show, finish and submit
     * methods return early so late background results do nothing.
     */
    public static final int VERIFY_STATE_ORIGINAL = 0;
    public static final int VERIFY_STATE_INITIAL = 1;
    public static final int VERIFY_STATE_COMPLETED = 9;

    /**
     * Message codes handled by MainHandler so worker threads can request UI work on the main
     * looper; MSG_SHOW_RESULT, MSG_SHOW_FAILED, MSG_SHOW_PROMPT and MSG_SHOW_RETRY_DIALOG carry
     * their payload in Message.obj.
     */
    private static final int MSG_SHOW_LOADING = 100;
    private static final int MSG_HIDE_LOADING = 101;
    private static final int MSG_LAUNCH = 200;
    private static final int MSG_SHOW_RESULT = 210;
    private static final int MSG_SHOW_FAILED = 220;
    private static final int MSG_SHOW_PROMPT = 300;
    private static final int MSG_SHOW_RETRY_DIALOG = 400;
    private static final int MSG_RELAUNCH = 800;
    private static final int MSG_FINISH = 900;

    /**
     * At most one own dialog is tracked; showPromptDialog and showRetryDialog call cleanDialog
     * before storing a new one here.
     */
    @Nullable
    private volatile Dialog dialog;
    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper; it holds the activity only weakly, so queued messages do not keep a finished
     * activity alive.
     */
    final Handler mainHandler = new MainHandler(this);
    /**
     * Read-card UI config, built lazily on first use.
     */
    @Nullable
    UIConfig uiConfig;

    IdCardNfcVerifyEngine engine;
    IdCardNfcVerifySession session;
    IdCardNfcVerifyTracker verifyTracker;

    /**
     * A single thread runs init, card query and image upload one at a time in submit order;
     * onDestroy shuts it down, after which toInit, toLoadIdentityCard and toUploadIdCardImage
     * return without submitting.
     */
    final ExecutorService executorService = Executors.newSingleThreadExecutor();

    LoadingView loadingView;

    /**
     * Only the most recently submitted task is kept; onDestroy cancels it with interruption.
     */
    private volatile Future<?> task = null;

    AtomicInteger verifyState = new AtomicInteger(VERIFY_STATE_ORIGINAL);

    /**
     * Built once from the read-card service and filled with texts, colours and the safety-tips
     * flag from the session's NFC SDK config; later calls return the cached object, so launch and
     * relaunch reuse the same settings. Needs session to be set.
     */
    @Nullable
    private UIConfig getUiConfig() {
        if (this.uiConfig == null) {
            final ReadCardUIService cardUIService = IdentityCardManager.getReadCardUIService();
            this.uiConfig = cardUIService.getUIConfig();
            this.uiConfig.setReadMainTitle(((IdCardNfcVerifyConfig) this.session.verifyParams.verifyConfig).idcardNfcSdk.config.idcard_nfc_prepare_text)
                    .setReadSecondTitle(((IdCardNfcVerifyConfig) this.session.verifyParams.verifyConfig).idcardNfcSdk.config.idcard_nfc_privacy_statement_text)
                    .setResultMainTitle(((IdCardNfcVerifyConfig) this.session.verifyParams.verifyConfig).idcardNfcSdk.config.idcard_nfc_info_confirmed_text)
                    .setPrimaryColor(((IdCardNfcVerifyConfig) this.session.verifyParams.verifyConfig).idcardNfcSdk.config.idcard_nfc_button_colour)
                    .setSecondaryColor(((IdCardNfcVerifyConfig) this.session.verifyParams.verifyConfig).idcardNfcSdk.config.idcard_nfc_navigation_background_colour)
                    .setAuxiliaryColor(((IdCardNfcVerifyConfig) this.session.verifyParams.verifyConfig).idcardNfcSdk.config.idcard_nfc_privacy_statement_background_colour)
                    // 是否显示安全提示框
                    .setShowSafetyTipsDialog(((IdCardNfcVerifyConfig) this.session.verifyParams.verifyConfig).idcardNfcSdk.config.idcard_nfc_show_safety_tips_dialog);
        }
        return this.uiConfig;
    }

    /**
     * 拉起人证合一SDK
     *
     * @param activity Activity
     */
    public static void intentTo(Context activity) {
        // The application context is used, so FLAG_ACTIVITY_NEW_TASK is required to start an
        // activity from a non-activity context.
        final Context context = activity.getApplicationContext();
        final Intent intent = new Intent(context, LauncherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread from MSG_LAUNCH after init succeeds and from MSG_RELAUNCH; the
     * timeout and retry count are pushed to the service each time before the view opens.
     */
    private void launch() {
        final UIConfig uiConfig = this.getUiConfig();
        final ReadCardUIService cardUIService = IdentityCardManager.getReadCardUIService();
        cardUIService.setReadOutTime(((IdCardNfcVerifyConfig) this.session.verifyParams.verifyConfig).idcardNfcSdk.config.idcard_nfc_detection_timeout);
        cardUIService.setRepetitionCount(((IdCardNfcVerifyConfig) this.session.verifyParams.verifyConfig).idcardNfcSdk.config.idcard_nfc_retry_count);
        cardUIService.showReadCardView(this, uiConfig, new MyOnReadCardViewEventListener(this));
    }

    /**
     * Reached through MSG_SHOW_FAILED when a card query fails and the session still allows a
     * retry.
     */
    private void showFailedView(String msg) {
        final ReadCardUIService cardUIService = IdentityCardManager.getReadCardUIService();
        cardUIService.showReadCardFailedDialog(msg);
    }

    private void showResultView(IdCardInfo idCardInfo) {
        // Copies IdCardInfo fields into IdentityCard in the constructor's order: name, sex,
        // nation, birth date, address, id number, issuing office, validity start and end, picture.
        final IdentityCard card = new IdentityCard(idCardInfo.name, idCardInfo.sex, idCardInfo.nation, idCardInfo.birthDate, idCardInfo.address,
                idCardInfo.idnum, idCardInfo.signingOrganization, idCardInfo.beginTime, idCardInfo.endTime, idCardInfo.picture);
        final ReadCardUIService cardUIService = IdentityCardManager.getReadCardUIService();
        // The confirm callback gets the captured images from the result view and starts the upload
        // with the same idCardInfo.
        cardUIService.showResultView(card, identityImageData -> {
            // 进行上传图片
            this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_PASS_IDCARDIMG);
            this.toUploadIdCardImage(identityImageData, idCardInfo);
        });
    }

    /**
     * Forwards read-card view events to the activity through a weak reference, so a service
     * holding the listener does not keep the activity alive.
     */
    private static final class MyOnReadCardViewEventListener implements OnReadCardViewEventListener {

        WeakReference<LauncherActivity> launcherActivityWeakReference;

        MyOnReadCardViewEventListener(LauncherActivity activity) {
            this.launcherActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReadCardSuccess(IdentityNFCData identityNFCData) {
            final LauncherActivity activity = this.launcherActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            activity.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_GET_REQID);
            final String reqId = identityNFCData.getReqId();
            activity.toLoadIdentityCard(reqId);
        }

        @Override
        public void onReadCardViewClose(int closeType) {
            final LauncherActivity activity = this.launcherActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            // Close types are mapped as coded: 2 sets result 7, 1 sets result 3 with a cancel
            // message, 3 does nothing and leaves the flow running, any other value sets result 1;
            // every finishing branch tracks "exit" with the type first.
            switch (closeType) {
                case 2:
                    activity.verifyTracker.track("exit", closeType);
                    activity.session.setResult(7);
                    activity.toFinish();
                    break;
                case 1:
                    activity.verifyTracker.track("exit", closeType);
                    activity.session.setResult(3, "用户取消");
                    activity.toFinish();
                    break;
                case 3:
                    break;
                default:
                    activity.verifyTracker.track("exit", closeType);
                    activity.session.setResult(1);
                    activity.toFinish();
                    break;
            }
        }

        @Override
        public void onCancelBtnClick(int type, String msg) {
            final LauncherActivity activity = this.launcherActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            activity.verifyTracker.track("exit", type);
            activity.session.setResult(3, msg);
            activity.toFinish();
        }

    }

    /**
     * Clears any earlier result before init; init runs on the worker thread and reports back
     * through MyOnResultListener.
     */
    private void toInit() {
        this.session.resetResult();
        if (this.executorService.isShutdown()) {
            return;
        }
        this.task = this.executorService.submit(new Runnable() {
            @Override
            public void run() {
                // IdentityCardManager初始化
                final IdCardNfcSdk.Config config = LauncherActivity.this.session.verifyParams.verifyConfig.idcardNfcSdk.config;
                try {
                    IdentityCardManager.init(LauncherActivity.this.getApplicationContext(),
                            config.idcard_nfc_appid,
                            config.idcard_nfc_ip,
                            config.idcard_nfc_port,
                            config.idcard_nfc_envCode,
                            new MyOnResultListener(LauncherActivity.this));
                } catch (Throwable tr) {
                    // An exception from init ends the flow with result 1, unless onDestroy has
                    // already marked the state completed.
                    if (LauncherActivity.this.session != null && LauncherActivity.this.verifyState.get() != VERIFY_STATE_COMPLETED) {
                        LauncherActivity.this.session.setResult(1);
                        LauncherActivity.this.toFinish();
                    }
                }
            }
        });
    }

    /**
     * Receives the init outcome through a weak reference; onSuccess posts MSG_LAUNCH so launch
     * runs on the main looper whichever thread calls back.
     */
    private static final class MyOnResultListener implements OnResultListener {

        WeakReference<LauncherActivity> launcherActivityWeakReference;

        MyOnResultListener(LauncherActivity activity) {
            this.launcherActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess() {
            final LauncherActivity activity = this.launcherActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            activity.verifyTracker.track("enter");
            activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(LauncherActivity.MSG_LAUNCH));
        }

        @Override
        public void onFailed(int code) {
            final LauncherActivity activity = this.launcherActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            activity.verifyTracker.track("exit", code);
            // Init failure ends with result 1 after tracking the library's code.
            activity.session.setResult(1);
            activity.toFinish();
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a session or its parameters the SDK is called back with code 5 and the activity
        // finishes before any init; onDestroy's guard then skips a second callback.
        super.onCreate(savedInstanceState);
        this.engine = IdCardNfcVerifyEngine.getInstance();
        this.session = (IdCardNfcVerifySession) this.engine.getSession();
        if (this.session == null || this.session.verifyParams == null) {
            this.engine.callbackFinishSDK(5, "参数不合法：参数为空！");
            this.finish();
            return;
        }
        this.verifyTracker = this.session.verifyTracker;
        // The layout must be set before the loading view is looked up.
        this.setContentView(R.layout.aips_idnfcvf_activity_launcher);
        this.loadingView = findViewById(R.id.aips_idnfcvf_loading);
        this.loadingView.setText(R.string.aips_idnfcvf_loading);
        this.toInit();
    }

    @Override
    protected void onDestroy() {
        // Marked completed first, so callbacks and messages arriving during teardown return early;
        // pending handler messages are then dropped.
        this.verifyState.set(VERIFY_STATE_COMPLETED);
        this.mainHandler.removeCallbacksAndMessages(null);
        if (this.session != null && this.session.verifyParams != null) {
            final int resultCode = this.session.getResultCode();
            // A result code of 0 is tracked as "allpass", any other as "allreject", before the
            // session result is passed to the engine.
            final String tag = resultCode == 0 ? "allpass" : "allreject";
            this.verifyTracker.track(tag);
            this.engine.callbackFinishSDK(resultCode, this.session.getResultMessage(), this.session.getVerifyId(), this.session.getResultData());
            if (this.task != null && !this.task.isCancelled()) {
                this.task.cancel(true);
            }
            if (!executorService.isShutdown()) {
                executorService.shutdownNow();
            }
        }
        super.onDestroy();
    }

    /**
     * Not calling super makes the back key do nothing here; the flow ends only through read-card
     * view callbacks, dialogs or task outcomes.
     */
    @Override
    public void onBackPressed() {
        // 优先采用，自定义的UI方式，对手机的回退事件进行捕获处理
    }

    /**
     * Off the main thread it posts MSG_SHOW_LOADING, whose handler calls this method again on the
     * main thread and so rechecks verifyState.
     */
    void showLoadingView() {
        if (this.verifyState.get() == VERIFY_STATE_COMPLETED) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.mainHandler.sendMessage(this.mainHandler.obtainMessage(MSG_SHOW_LOADING));
        }
    }

    /**
     * Unlike showLoadingView it does not check verifyState, so a hide request is still carried
     * out.
     */
    void hideLoadingView() {
        if (ThreadUtils.isMainThread()) {
            this.loadingView.setVisibility(View.GONE);
        } else {
            this.mainHandler.sendMessage(this.mainHandler.obtainMessage(MSG_HIDE_LOADING));
        }
    }

    /**
     * Used when no retries remain; confirming finishes the activity. Off the main thread the
     * message travels in Message.obj and the method re-enters through MSG_SHOW_PROMPT.
     */
    void showPromptDialog(String message) {
        if (this.verifyState.get() == VERIFY_STATE_COMPLETED) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            this.cleanDialog();
            final PromptDialog promptDialog = new PromptDialog(this, message, new PromptDialog.PromptDelegate() {

                @Override
                public void onConfirm() {
                    LauncherActivity.this.toFinish();
                }

            });
            this.dialog = promptDialog;
            this.dialog.show();
        } else {
            this.mainHandler.sendMessage(this.mainHandler.obtainMessage(MSG_SHOW_PROMPT, message));
        }
    }

    /**
     * Negative finishes; positive posts MSG_RELAUNCH, which closes the read-card view and launches
     * it again with the cached UI config.
     */
    void showRetryDialog(String message) {
        if (this.verifyState.get() == LauncherActivity.VERIFY_STATE_COMPLETED) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            this.cleanDialog();
            final ChoiceDialog retryDialog = new ChoiceDialog(this, message, "再试一次", new ChoiceDialog.ChoiceDelegate() {
                @Override
                public void onNegative() {
                    LauncherActivity.this.toFinish();
                }

                @Override
                public void onPositive() {
                    LauncherActivity.this.mainHandler.sendMessage(LauncherActivity.this.mainHandler.obtainMessage(MSG_RELAUNCH));
                }
            });
            this.dialog = retryDialog;
            this.dialog.show();
        } else {
            this.mainHandler.sendMessage(this.mainHandler.obtainMessage(MSG_SHOW_RETRY_DIALOG, message));
        }
    }

    /**
     * Only a showing dialog is dismissed and cleared; a reference to a dialog that is not showing
     * stays until it is replaced.
     */
    void cleanDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Callable from any thread; off the main thread it posts MSG_FINISH, which calls back in on
     * the main thread. Callers set the session result first because onDestroy reports whatever the
     * session holds.
     */
    void toFinish() {
        if (this.verifyState.get() == LauncherActivity.VERIFY_STATE_COMPLETED) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            final ReadCardUIService cardUIService = IdentityCardManager.getReadCardUIService();
            cardUIService.closeReadCardView();
            this.finish();
        } else {
            this.mainHandler.sendMessage(this.mainHandler.obtainMessage(MSG_FINISH));
        }
    }

    /**
     * needRetry starts true and is cleared only when the query returns code 0 with idcardAuthInfo
     * present; every other outcome, including exceptions, reaches the finally block with it still
     * true.
     */
    void toLoadIdentityCard(String reqId) {
        if (this.verifyState.get() == LauncherActivity.VERIFY_STATE_COMPLETED || this.executorService.isShutdown()) {
            return;
        }
        this.task = this.executorService.submit(new Runnable() {
            @Override
            public void run() {
                boolean needRetry = true;
                try {
                    final IdCardInfoDataWrapper wrapper = IdCardNfcVerifyApi.queryAllAuthInfo(LauncherActivity.this.getApplicationContext(), LauncherActivity.this.session, reqId);
                    // Code 0 with no idcardAuthInfo still counts as failure and sets result 1 with
                    // the prompt message; code 0 with info stores code 0, the success text and the
                    // verifyId, then posts the info for the result view.
                    if (wrapper.code == 0) {
                        final IdCardInfoData data = wrapper.data;
                        final IdCardInfo idcardAuthInfo = data.idcardAuthInfo;
                        if (idcardAuthInfo == null) {
                            LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_FAIL_REQID, wrapper.code, wrapper.data.verifyId);
                            LauncherActivity.this.session.setResult(1, wrapper.data.promptMsg);
                        } else {
                            needRetry = false;
                            LauncherActivity.this.session.setResult(wrapper.code, "身份证Nfc核验成功", data.verifyId);
                            LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_PASS_REQID, wrapper.data.verifyId);
                            final Message message = LauncherActivity.this.mainHandler.obtainMessage(MSG_SHOW_RESULT);
                            message.obj = idcardAuthInfo;
                            LauncherActivity.this.mainHandler.sendMessage(message);
                        }
                    } else {
                        // For a non-zero code the result takes the code plus promptMsg and
                        // verifyId when data is present, otherwise the wrapper's own message.
                        if (wrapper.data != null) {
                            LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_FAIL_REQID, wrapper.code, wrapper.data.verifyId);
                            LauncherActivity.this.session.setResult(wrapper.code, wrapper.data.promptMsg, wrapper.data.verifyId);
                        } else {
                            LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_FAIL_REQID, wrapper.code);
                            LauncherActivity.this.session.setResult(wrapper.code, wrapper.msg);
                        }
                    }
                } catch (ApiException ae) {
                    // An ApiException keeps its code and message; any other throwable is recorded
                    // as result 1.
                    LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_FAIL_REQID, ae.code);
                    LauncherActivity.this.session.setResult(ae.code, ae.getMessage());
                } catch (Throwable tr) {
                    LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_FAIL_REQID, 1);
                    LauncherActivity.this.session.setResult(1);
                } finally {
                    // On failure the session decides: if validateRetry allows it, the failed view
                    // is shown on the main thread; otherwise the activity finishes with the result
                    // just stored.
                    if (needRetry) {
                        if (LauncherActivity.this.session.validateRetry()) {
                            LauncherActivity.this.verifyTracker.track("try_again");
                            final Message message = LauncherActivity.this.mainHandler.obtainMessage(MSG_SHOW_FAILED);
                            message.obj = "读取证件信息失败";
                            LauncherActivity.this.mainHandler.sendMessage(message);
                        } else {
                            LauncherActivity.this.toFinish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the loading view before submitting, and the finally block hides it once the upload
     * ends.
     */
    void toUploadIdCardImage(IdentityImageData identityImageData, IdCardInfo idCardInfo) {
        if (this.verifyState.get() == LauncherActivity.VERIFY_STATE_COMPLETED || this.executorService.isShutdown()) {
            return;
        }
        this.showLoadingView();
        this.task = this.executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // 肖像照
                    String portraitBase64 = "";
                    final Bitmap portraitBtm = identityImageData.getPortraitImageBitmap();
                    if (portraitBtm != null && !portraitBtm.isRecycled()) {
                        final byte[] portraitBytes = JDCNImageUtils.bitmap2Bytes(portraitBtm, Bitmap.CompressFormat.JPEG, 80);
                        if (portraitBytes != null)
                            portraitBase64 = Base64Utils.encodeBytes(portraitBytes);
                        // Recycled right after encoding, so the bitmaps from identityImageData
                        // cannot be drawn again after this runs.
                        portraitBtm.recycle(); // 回收肖像照
                    }

                    // 国徽照
                    String nationEmblemBase64 = "";
                    final Bitmap nationEmblemBtm = identityImageData.getNationEmblemImageBitmap();
                    if (nationEmblemBtm != null && !nationEmblemBtm.isRecycled()) {
                        final byte[] nationEmblemBytes = JDCNImageUtils.bitmap2Bytes(nationEmblemBtm, Bitmap.CompressFormat.JPEG, 80);
                        if (nationEmblemBytes != null)
                            nationEmblemBase64 = Base64Utils.encodeBytes(nationEmblemBytes);
                        nationEmblemBtm.recycle(); // 回收国徽照
                    }

                    // 盖面图
                    final Bitmap combinationImageBitmap = identityImageData.getCombinationImageBitmap();
                    if (combinationImageBitmap != null && !combinationImageBitmap.isRecycled()) {
                        combinationImageBitmap.recycle(); // 回收盖面图
                    }
                    // The upload sends the portrait and idCardInfo under the verifyId the session
                    // got from the query step.
                    final ImageUrlDataWrapper wrapper = IdCardNfcVerifyApi.uploadIdCardImage(LauncherActivity.this.getApplicationContext(),
                            LauncherActivity.this.session, LauncherActivity.this.session.getVerifyId(), portraitBase64, idCardInfo);
                    // Code 0 stores result 0 with an empty message and the returned verifyId, then
                    // finishes.
                    if (wrapper.code == 0) {
                        LauncherActivity.this.session.setResult(0, "", wrapper.data.verifyId);
                        LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_END_PASS, wrapper.data.verifyId);
                        LauncherActivity.this.toFinish();
                    } else {
                        // The dialog text comes from promptMsg when data is present, else the
                        // wrapper's message; an empty text falls back to a fixed message chosen by
                        // whether a retry is allowed.
                        String message;
                        if (wrapper.data != null) {
                            message = wrapper.data.promptMsg;
                            LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_END_FAIL, wrapper.code, wrapper.data.verifyId);
                            LauncherActivity.this.session.setResult(wrapper.code, wrapper.data.promptMsg, wrapper.data.verifyId);
                        } else {
                            message = wrapper.msg;
                            LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_END_FAIL, wrapper.code);
                            LauncherActivity.this.session.setResult(wrapper.code, wrapper.msg);
                        }
                        // Both dialog methods are called from the worker thread and so post to
                        // MainHandler.
                        if (LauncherActivity.this.session.validateRetry()) {
                            LauncherActivity.this.showRetryDialog(TextUtils.isEmpty(message) ? "身份信息验证失败，请确保本人操作" : message);
                        } else {
                            LauncherActivity.this.showPromptDialog(TextUtils.isEmpty(message) ? "核验失败，请返回上层重试" : message);
                        }
                    }
                } catch (ApiException ae) {
                    // Exceptions end the flow at once with no dialog, keeping the ApiException
                    // code or using 1.
                    LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_END_FAIL, ae.code);
                    LauncherActivity.this.session.setResult(ae.code, ae.getMessage());
                    LauncherActivity.this.toFinish();
                } catch (Throwable tr) {
                    LauncherActivity.this.verifyTracker.track(IdCardNfcVerifyTracker.EVENT_END_FAIL, 1);
                    LauncherActivity.this.session.setResult(1);
                    LauncherActivity.this.toFinish();
                } finally {
                    LauncherActivity.this.hideLoadingView();
                }
            }
        });
    }

    /**
     * Each case calls the method that posted the message, now on the main thread, so that method
     * takes its direct branch.
     */
    private static final class MainHandler extends Handler {

        WeakReference<LauncherActivity> launcherActivityWeakReference;

        MainHandler(LauncherActivity activity) {
            this.launcherActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final LauncherActivity activity = this.launcherActivityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    activity.showLoadingView();
                    break;
                case MSG_HIDE_LOADING:
                    activity.hideLoadingView();
                    break;
                case MSG_LAUNCH:
                    activity.launch();
                    break;
                case MSG_SHOW_RESULT: {
                    IdCardInfo idCardInfo = (IdCardInfo) msg.obj;
                    activity.showResultView(idCardInfo);
                    break;
                }
                case MSG_SHOW_FAILED: {
                    String errorMsg = (String) msg.obj;
                    activity.showFailedView(errorMsg);
                    break;
                }
                case MSG_SHOW_PROMPT: {
                    String msgStr = (String) msg.obj;
                    activity.showPromptDialog(msgStr);
                    break;
                }
                case MSG_SHOW_RETRY_DIALOG: {
                    String msgStr = (String) msg.obj;
                    activity.showRetryDialog(msgStr);
                    break;
                }
                // The current read-card view is closed before launch shows a new one for the
                // retry.
                case MSG_RELAUNCH: {
                    IdentityCardManager.getReadCardUIService().closeReadCardView();
                    activity.launch();
                    break;
                }
                case MSG_FINISH: {
                    activity.toFinish();
                    break;
                }
            }
        }

    }
}
