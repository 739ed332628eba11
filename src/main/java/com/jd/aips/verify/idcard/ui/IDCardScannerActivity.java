/*
 * Drives the two-sided ID card scan screen: the camera preview feeds frames to a DetectPresenter,
 * and the presenter's callbacks are posted as messages to a MainHandler, which updates the tips,
 * the pop-up and the mask on the main thread. The flow scans the front (cardType 1), shows a flip
 * prompt, then scans the back (cardType 2), and on success may open a confirm page. Failures,
 * timeouts and network errors show a pop-up and restart detection after a delay while
 * session.canRetry() allows it; otherwise the activity finishes. The notCallback flag decides
 * whether onDestroy reports the OCR result to the engine.
 */
package com.jd.aips.verify.idcard.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.aips.common.camera.JDCNCameraPresenter;
import com.jd.aips.common.camera.JDCNCameraSurfaceView;
import com.jd.aips.common.camera.JDCNSensorController;
import com.jd.aips.common.camera.JDCNSurfaceViewCallback;
import com.jd.aips.common.utils.FsBaseInfoUtils;
import com.jd.aips.common.utils.FsImageUtils;
import com.jd.aips.verify.idcard.IdCardVerifyEngine;
import com.jd.aips.verify.idcard.IdCardVerifySession;
import com.jd.aips.verify.idcard.IdCardVerifyTracker;
import com.jd.aips.verify.idcard.R;
import com.jd.aips.verify.idcard.detect.DetectPresenter;
import com.jd.aips.verify.idcard.entity.OCRResult;
import com.jd.aips.verify.idcard.widget.FsRotateTextView;
import com.jd.aips.verify.idcard.widget.IdCardMaskView;
import com.jd.aips.verify.idcard.widget.PopTipLayout;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class IDCardScannerActivity extends AppCompatActivity
    implements View.OnClickListener, DetectPresenter.IScannerView, JDCNCameraPresenter.ICameraView,
    JDCNSensorController.CameraFocusListener, JDCNSurfaceViewCallback {

  private static final String TAG = "IDCardScannerActivity";

  /**
   * Holds the activity only weakly, so delayed messages still in the queue do not keep a finished
   * activity alive; once it is collected, every message is dropped. It is created as a field
   * initializer, so it uses the looper of the thread that builds the activity, and every perform*
   * method runs there.
   */
  static class MainHandler extends Handler {
    static final int MSG_RESET_TIP = 920;
    static final int MSG_DIS_IMPORTANT = 910;
    static final int MSG_ON_RESUME_DELAY = 110;
    static final int MSG_RESTART_DETECT = 120;
    static final int MSG_DETECT_FAIL = 130;
    static final int MSG_SCAN_TIMEOUT = 140;
    static final int MSG_ON_START_HACK = 150;
    static final int MSG_NO_CARD_ON_HACK = 160;
    static final int MSG_PROCESS_START = 170;
    static final int MSG_PROCESS_SUCCESS = 180;
    static final int MSG_PROCESS_SUCCESS_DELAY = 190;
    static final int MSG_PROCESS_FAIL = 200;
    static final int MSG_PROCESS_FAIL_DELAY = 210;
    static final int MSG_PROCESS_END = 220;
    static final int MSG_NETWORK_ERROR = 500;

    private WeakReference<IDCardScannerActivity> mHost;

    MainHandler(IDCardScannerActivity activity) {
      mHost = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      IDCardScannerActivity activity = mHost.get();
      if (activity == null) {
        return;
      }
      switch (msg.what) {
        case MSG_ON_RESUME_DELAY:
          activity.performResumeDelay();
          break;
        case MSG_PROCESS_FAIL:
          activity.performProcessFail(msg.arg1, (String) msg.obj);
          break;
        case MSG_PROCESS_FAIL_DELAY:
          activity.performProcessFailDelay();
          break;
        case MSG_RESTART_DETECT:
          activity.performRestartDetect();
          break;
        case MSG_DETECT_FAIL:
          activity.performDetectFail(msg.arg1, msg.arg2);
          break;
        case MSG_SCAN_TIMEOUT:
          activity.performScanTimeout();
          break;
        case MSG_ON_START_HACK:
          activity.performOnStartHack();
          break;
        case MSG_NO_CARD_ON_HACK:
          activity.performNoCardOnHack();
          break;
        case MSG_PROCESS_START:
          activity.performProcessStart();
          break;
        case MSG_PROCESS_SUCCESS:
          activity.performProcessSuccess(msg.arg1);
          break;
        case MSG_PROCESS_SUCCESS_DELAY:
          activity.performProcessSuccessDelay();
          break;
        case MSG_NETWORK_ERROR:
          activity.performNetworkError();
          break;
        case MSG_PROCESS_END:
          activity.performProcessEnd();
          break;
        case MSG_RESET_TIP:
          activity.resetTip();
          break;
        case MSG_DIS_IMPORTANT:
          activity.performDisImportant();
          break;
      }
    }
  }

  private static final int IMPORTANT_TIP_SHOW_TIME = 2000;
  private static final int TIP_SHOW_TIME = 1000;
  private static final int RESTART_DETECT_DELAY_TIME = 2000;

  private MainHandler mMainHandler = new MainHandler(this);

  private ImageView mScanIv;
  private ValueAnimator mScanAnim;

  // 当前识别的卡类型
  private int cardType = 0;
  // 是否暂停到后台
  private boolean oncePaused = false;
  // 是否正在显示重要提示
  private boolean hasImportantTip = false;

  IdCardVerifyEngine engine;
  IdCardVerifySession session;
  IdCardVerifyTracker verifyTracker;

  /**
   * Starts the screen from the application context, which is why FLAG_ACTIVITY_NEW_TASK is needed:
   * a non-activity context cannot start an activity without a new task.
   */
  public static void intentTo(Context context) {
    Context applicationContext = context.getApplicationContext();
    Intent intent = new Intent(applicationContext, IDCardScannerActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    applicationContext.startActivity(intent);
  }

  /**
   * 成员变量
   */

  // 是否不再回调结果
  private volatile boolean notCallback = false;

  // 识别逻辑 P 层
  private DetectPresenter mDetectPresenter;

  // 相机 P 层
  private JDCNCameraPresenter mCameraPresenter;

  // 感应器 M 层
  private JDCNSensorController mSensorController;

  private PopTipLayout mPopTipLl;
  private IdCardMaskView mIdCardMaskView;
  private JDCNCameraSurfaceView mCameraPreview;
  private View mProgressBar;
  private TextView mTipTv;
  private FsRotateTextView mBottomTipTv;

  /**
   * 初始化相关
   */

  @Override
  @SuppressLint("NewApi")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    engine = IdCardVerifyEngine.getInstance();
    session = (IdCardVerifySession) engine.getSession();
    // Without a session or parameters, the error is reported with code 5 and setup stops before
    // any presenter or view exists; onDestroy repeats the same check so it never touches those
    // null fields.
    if (session == null || null == session.verifyParams) {
      engine.callbackFinishSDK(5, "参数不合法：参数为空！");
      finish();
      return;
    }
    verifyTracker = session.verifyTracker;
    // 设置全屏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    if (FsBaseInfoUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    // 使用异形屏需求
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    if (FsBaseInfoUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.P) {
      attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
    getWindow().setAttributes(attributes);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_idcard_scanner);
    // 初始化 P 层
    mDetectPresenter = new DetectPresenter(this.getApplicationContext(), this);
    mCameraPresenter = new JDCNCameraPresenter(this);
    // The detector is registered as both the frame consumer and the self-callback, so each preview
    // frame reaches mDetectPresenter directly from the camera layer.
    mCameraPresenter.setPreviewCallback(mDetectPresenter);
    // 使用 Camera 自带回调 获得图片
    mCameraPresenter.setPreviewSelfCallback(mDetectPresenter);

    mIdCardMaskView = findViewById(R.id.maskview);
    mCameraPreview = findViewById(R.id.camera_preview);
    mTipTv = findViewById(R.id.top_tip_tv);
    mBottomTipTv = findViewById(R.id.bottom_tip_tv);
    mPopTipLl = findViewById(R.id.poptip_ll);
    mProgressBar = findViewById(R.id.progress_bar);

    findViewById(R.id.back_btn).setOnClickListener(this);
    findViewById(R.id.back_fl).setOnClickListener(this);
    initCameraPreview();

    // 初始化 M 层
    mSensorController = new JDCNSensorController(getApplicationContext());

    // Must be set before onStart, which passes cardType to the presenter; the scan always begins
    // with the front side.
    cardType = 1;
    String privacyStatement = session.verifyParams.getPrivacyStatement();
    // Without a privacy statement, the icon beside the bottom text is hidden; the text view keeps
    // its layout default.
    if (!TextUtils.isEmpty(privacyStatement)) {
      mBottomTipTv.setText(privacyStatement);
    } else {
      findViewById(R.id.bottom_tip_tv_icon).setVisibility(View.GONE);
    }
    notCallback = false;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    if (session != null && session.verifyParams != null) {
      if (mCameraPresenter != null) {
        mCameraPresenter.release();
      }
      mDetectPresenter.onDestroy();
      if (mScanAnim != null) {
        mScanAnim.cancel();
      }
      mMainHandler.removeCallbacksAndMessages(null);
      // Result JSON is built only when the OCR status is 1 and the verify type is 0 or 1; in every
      // other case the engine still gets the code, message and token, with a null map.
      if (!notCallback) {
        int verifyType = session.verifyParams.getVerifyType();
        OCRResult ocrResult = mDetectPresenter.getOcrResult();
        int bizShowCode = ocrResult.getStatus();
        int code = ocrResult.getCode();
        JSONObject resultMap = null;
        if (bizShowCode == 1
          && (verifyType == 1 || verifyType == 0)) {
          resultMap = new JSONObject();
          try {
            resultMap.put("idcardFront", ocrResult.frontOcrJson);
            resultMap.put("idcardback", ocrResult.backOcrJson);
          } catch (Exception e) {
          }
        }
        engine.callbackFinishSDK(code, ocrResult.msg, ocrResult.token, bizShowCode, resultMap);
      }
    }
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // On the first resume, detection starts right away. After any pause, the presenter decides
    // whether a retry is still allowed: if so, a failure pop-up shows and detection resumes after
    // 2000 ms via MSG_ON_RESUME_DELAY; if not, the screen closes.
    if (!oncePaused) {
      resetViewToStart();
      mDetectPresenter.onResume();
    } else {
      if (mDetectPresenter.validateRetry()) {
        popTipFailed("识别失败，请再试一次");
        mMainHandler.sendEmptyMessageDelayed(MainHandler.MSG_ON_RESUME_DELAY,
          RESTART_DETECT_DELAY_TIME);
      } else {
        finish();
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    mDetectPresenter.onPause();
    // Marks that the next onResume is a return from the background, which sends it down the retry
    // path.
    oncePaused = true;
    resetTip();
    hideScanView();
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (mCameraPreview != null) {
      mCameraPreview.onStart();
    }
    if (mSensorController != null) {
      mSensorController.onStart();
      mSensorController.setCameraFocusListener(this);
    }
    mDetectPresenter.onStart(cardType);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Every pending delayed transition (restart, tip reset, success step) is dropped here, so a
    // scan step queued before stopping never fires later.
    mMainHandler.removeCallbacksAndMessages(null);
    mDetectPresenter.onStop();
    if (mCameraPreview != null) {
      mCameraPreview.onStop();
    }
    if (mSensorController != null) {
      mSensorController.onStop();
      mSensorController.setCameraFocusListener(null);
    }
  }

  @Override
  public Context getMVPContext() {
    return getApplicationContext();
  }

  @Override
  public void previewBound(int viewWidth, int viewHeight) {
    // Sizes the scan frame as two thirds of the view height with the card's 85.6:54 aspect ratio.
    // For a 1080x1920 view: height 1280, width ratio 1280*1.585/1080 ≈ 1.879, top ratio 1280/1920
    // ≈ 0.667. The width and top are passed as fractions of the view, not pixels.
    float height = viewHeight * 2.0f / 3.0f;
    float width = (height * 85.6f / 54.0f) / viewWidth;
    float top = height / viewHeight;
    mDetectPresenter.setPreviewParams(viewWidth, viewHeight, width, top);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The scan line needs the mask rectangle's measured size, which is only reliable once the
    // window has focus; the mScanIv null check keeps it from being added twice.
    if (hasFocus && mIdCardMaskView != null && mScanIv == null) {
      // 初始化扫描动画
      mMainHandler.post(setIdCardRectView);
    }
  }

  /**
   * 事件响应相关
   */

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.back_btn || v.getId() == R.id.back_fl) {
      onBackPressed();
    } else if (v.getId() == R.id.camera_preview) {
      if (mCameraPresenter != null) {
        mCameraPresenter.focus();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back is ignored while a pop-up tip shows, so the timed restart that follows each pop-up is
    // not cut short.
    if (mPopTipLl.getVisibility() == View.VISIBLE) {
      return;
    }
    mDetectPresenter.handleBackPressed();
    // With a guide page configured, the result callback is suppressed and the user returns to the
    // guide instead of getting a result.
    if (session.verifyParams.isShowGuidePage()) {
      notCallback = true;
      IDGuidePageActivity.intentTo(this);
      finish();
    }
    super.onBackPressed();
  }

  /**
   * 显示相关
   */

  @Override
  public void cameraException(Exception e) {

  }

  @Override
  public void notifyOfferFrameData() {
    // Called when the detector is ready for another frame; it hands a preview buffer back to the
    // camera presenter so frames keep arriving.
    mCameraPresenter.addCallbackBuffer();
  }

  @Override
  public void onFocus() {
    if (mCameraPresenter != null) {
      mCameraPresenter.focus();
    }
  }

  @Override
  public void onHackDetectNoCard() {
    // Like the other presenter callbacks below, this only enqueues a message, so the view work
    // runs on the handler's thread in arrival order.
    mMainHandler.sendMessage(mMainHandler.obtainMessage(MainHandler.MSG_NO_CARD_ON_HACK));
  }

  @Override
  @SuppressLint("DefaultLocale")
  public void onDetectFailed(int cardType, int interruptReason) {
    String.format("on detect failed, cardType: %d, code: %d", cardType, interruptReason);
    mMainHandler.sendMessage(mMainHandler.obtainMessage(MainHandler.MSG_DETECT_FAIL, cardType,
      interruptReason));
  }

  @Override
  public void onDetectTimeout() {
    mMainHandler.sendMessage(mMainHandler.obtainMessage(MainHandler.MSG_SCAN_TIMEOUT));
  }

  @Override
  public void onStartHack() {
    mMainHandler.sendMessage(mMainHandler.obtainMessage(MainHandler.MSG_ON_START_HACK));
  }

  @Override
  public void onProcessFailed(int code, String msg) {
    String logMsg = "on process failed: " + msg;
    mMainHandler.sendMessage(mMainHandler.obtainMessage(MainHandler.MSG_PROCESS_FAIL, code, 0, msg));
  }

  @Override
  public void onProcessStart() {
    mMainHandler.sendEmptyMessage(MainHandler.MSG_PROCESS_START);
  }

  @Override
  public void onProcessSuccess(int cardType) {
    mMainHandler.sendMessage(mMainHandler.obtainMessage(MainHandler.MSG_PROCESS_SUCCESS, cardType,
      0));
  }

  @Override
  public void onProcessEnd() {
    mMainHandler.sendEmptyMessage(MainHandler.MSG_PROCESS_END);
  }

  @Override
  public void onNetworkError() {
    mMainHandler.sendEmptyMessage(MainHandler.MSG_NETWORK_ERROR);
  }

  private void performOnStartHack() {
    // Holds this tip for IMPORTANT_TIP_SHOW_TIME (2000 ms) before MSG_DIS_IMPORTANT lets detection
    // hints replace it again.
    hasImportantTip = true;
    mTipTv.setText(R.string.idcard_prompt_flash);
    mTipTv.setTextColor(getResources().getColor(R.color.idocr_scan_right));
    mTipTv.setCompoundDrawablesWithIntrinsicBounds(
      getResources().getDrawable(R.drawable.idcard_tip_success), null, null, null);
    mMainHandler.sendMessageDelayed(mMainHandler.obtainMessage(MainHandler.MSG_DIS_IMPORTANT),
      IMPORTANT_TIP_SHOW_TIME);
  }

  private void performNoCardOnHack() {
    // Losing the card during this step counts as a failed attempt: the screen closes if no retry
    // is left, otherwise it shows a pop-up and restarts detection after 2000 ms.
    if (!session.canRetry()) {
      finish();
    } else {
      hasImportantTip = true;
      resetTip();
      hideScanView();
      popTipFailed("证件出框，请重试!");
      mMainHandler.sendEmptyMessageDelayed(MainHandler.MSG_RESTART_DETECT,
        IMPORTANT_TIP_SHOW_TIME);
    }
  }

  private void performDetectFail(int cardType, int type) {
    // While a success, failure or start prompt is showing, detection hints are dropped so they
    // cannot overwrite it.
    if (hasImportantTip) {
      return;
    }
    String info = null;
    // Maps the detector's interrupt reason to a hint; codes not listed leave info null and nothing
    // changes. Code 7 depends on the side: 1 asks for the front, 2 for the back, and any other
    // side shows nothing.
    switch (type) {
      case 1:
        info = "将完整证件放置扫描框内";
        break;
      case 3:
        info = "将有效卡证放置扫描框内";
        break;
      case 6:
        info = "靠近一点";
        break;
      case 2:
        info = "调整手机，避免证件模糊";
        // A blur report also triggers an autofocus attempt.
        mCameraPresenter.focus();
        break;
      case 9:
        info = "调整手机，避免证件反光";
        break;
      case 7:
        if (1 == cardType) {
          info = getResources().getString(R.string.idcard_put_front);
        } else if (2 == cardType) {
          info = getResources().getString(R.string.idcard_put_back);
        }
        break;
      case 5:
        info = "调整手机，避免证件遮挡";
        break;
      case 4:
        info = "调整手机，避免证件倾斜";
        break;
      case 10:
        info = "调整手机，将有效卡证放置扫描框内";
        break;
    }
    if (info != null) {
      mTipTv.setText(info);
      mTipTv.setTextColor(getResources().getColor(R.color.idocr_scan_error));
      mTipTv.setCompoundDrawablesWithIntrinsicBounds(
        getResources().getDrawable(R.drawable.idcard_tip_error), null, null, null);
      // Removing the pending reset first means each new hint gets a full TIP_SHOW_TIME (1000 ms)
      // before resetTip clears it, rather than vanishing early because of an older message.
      mMainHandler.removeMessages(MainHandler.MSG_RESET_TIP);
      mMainHandler.sendEmptyMessageDelayed(MainHandler.MSG_RESET_TIP, TIP_SHOW_TIME);
    }
  }

  /**
   * Target of MSG_RESTART_DETECT after a timeout, network error or lost card; each restart
   * requires a retry to still be available.
   */
  private void performRestartDetect() {
    if (!session.canRetry()) {
      finish();
    } else {
      resetViewToStart();
      mDetectPresenter.restartDetect(cardType);
    }
  }

  private void performResumeDelay() {
    // Hides the pop-up shown by onResume before deciding between finishing and restarting.
    mPopTipLl.setVisibility(View.GONE);
    if (!session.canRetry()) {
      finish();
    } else {
      resetViewToStart();
      mDetectPresenter.onResume();
    }
  }

  private void performProcessStart() {
    mProgressBar.setVisibility(View.VISIBLE);
    hideScanView();
    mIdCardMaskView.setStatus(1);
    if (1 == cardType) {
      mTipTv.setText(R.string.idcard_front_success);
      mTipTv.setTextColor(getResources().getColor(R.color.idocr_scan_right));
      mTipTv.setCompoundDrawablesWithIntrinsicBounds(
        getResources().getDrawable(R.drawable.idcard_tip_success), null, null, null);
    } else {
      mTipTv.setText(R.string.idcard_back_success);
      mTipTv.setTextColor(getResources().getColor(R.color.idocr_scan_right));
      mTipTv.setCompoundDrawablesWithIntrinsicBounds(
        getResources().getDrawable(R.drawable.idcard_tip_success), null, null, null);
    }
    // Drops any detection hint still queued, so it cannot replace the success text while the image
    // is being processed.
    mMainHandler.removeMessages(MainHandler.MSG_DETECT_FAIL);
  }

  private void performProcessSuccess(int type) {
    hideScanView();
    hasImportantTip = true;
    // After the front side succeeds, the pop-up tells the user to turn the card over; the back
    // side gets no pop-up.
    if (1 == type) {
      popTipReverseCard();
      mTipTv.setText(R.string.idcard_front_recognize_success);
    } else {
      mTipTv.setText(R.string.idcard_back_recognize_success);
    }
    mMainHandler.sendMessageDelayed(
      mMainHandler.obtainMessage(MainHandler.MSG_PROCESS_SUCCESS_DELAY), IMPORTANT_TIP_SHOW_TIME);
    mIdCardMaskView.setStatus(1);
    mTipTv.setTextColor(getResources().getColor(R.color.idocr_scan_right));
    mTipTv.setCompoundDrawablesWithIntrinsicBounds(
      getResources().getDrawable(R.drawable.idcard_tip_success), null, null, null);
  }

  private void performProcessSuccessDelay() {
    // Runs 2000 ms after a success. From the front (1) it switches to the back (2) and restarts
    // detection. From the back it sets cardType 0 and ends the scan. Any other value does nothing.
    hasImportantTip = false;
    if (cardType == 1) {
      cardType = 2;
      resetViewToStart();
      mDetectPresenter.restartDetect(cardType);
    } else if (cardType == 2) {
      cardType = 0;

      resetTip();

      OCRResult ocrResult = mDetectPresenter.getOcrResult();

      // The confirm page opens only when the verify type is not 0 and the status is 1; it then
      // owns the result, so notCallback stops onDestroy from reporting it a second time.
      if (session.verifyParams.getVerifyType() != 0
        && ocrResult.getStatus() == 1) {
        notCallback = true;
        IdConfirmPageActivity.intentTo(this, ocrResult);
      }
      finish();
    }
  }

  private void performProcessFail(int type, String errorMsg) {
    // The error message stays in place for 2000 ms, and the mask shows status -1, before
    // MSG_PROCESS_FAIL_DELAY retries the same side.
    hasImportantTip = true;
    hideScanView();
    mIdCardMaskView.setStatus(-1);
    mTipTv.setText(errorMsg);
    mTipTv.setTextColor(getResources().getColor(R.color.idocr_scan_error));
    mTipTv.setCompoundDrawablesWithIntrinsicBounds(
      getResources().getDrawable(R.drawable.idcard_tip_error), null, null, null);
    mMainHandler.sendMessageDelayed(
      mMainHandler.obtainMessage(MainHandler.MSG_PROCESS_FAIL_DELAY), IMPORTANT_TIP_SHOW_TIME);
  }

  private void performProcessFailDelay() {
    hasImportantTip = false;
    // Retries the current cardType, so a back-side failure does not send the user back to the
    // front.
    if (!session.canRetry()) {
      finish();
    } else {
      resetViewToStart();
      mDetectPresenter.restartDetect(cardType);
    }
  }

  private void performProcessEnd() {
    mProgressBar.setVisibility(View.GONE);
  }

  private void performNetworkError() {
    // Handled like a timeout: the pop-up shows the network warning and detection restarts after
    // 2000 ms if retries remain.
    hasImportantTip = true;
    resetTip();
    hideScanView();
    popTipFailed(getString(R.string.aips_idvf_warning));
    mMainHandler.sendEmptyMessageDelayed(MainHandler.MSG_RESTART_DETECT,
      IMPORTANT_TIP_SHOW_TIME);
  }

  private void performDisImportant() {
    hasImportantTip = false;
  }

  private void performScanTimeout() {
    hasImportantTip = true;
    resetTip();
    hideScanView();
    popTipFailed("扫描超时，请重试!");
    mMainHandler.sendEmptyMessageDelayed(MainHandler.MSG_RESTART_DETECT,
      IMPORTANT_TIP_SHOW_TIME);
  }

  private void initCameraPreview() {
    mCameraPreview.setOnClickListener(this);

    // Surface lifecycle events from the preview come back to this activity through the
    // onSurfaceView* methods, which open and release the camera.
    mCameraPreview.setPreviewSelfCallback(this);
  }

  @Override
  public void onSurfaceViewCreated(SurfaceHolder holder) {
    if (mCameraPresenter != null) {
      // The camera opens only once the surface exists, since the holder is the preview target.
      mCameraPresenter.openCamera(holder);
    }
  }

  @Override
  public void onSurfaceViewChanged(SurfaceHolder holder) {

  }

  @Override
  public void onSurfaceViewDestoryed() {
    // The camera is released with the surface; adding the view back as a holder callback lets a
    // new surface trigger onSurfaceViewCreated and reopen the camera.
    if (mCameraPresenter != null) {
      mCameraPresenter.releaseCamera();
    }
    SurfaceHolder holder = mCameraPreview.getHolder();
    if (holder != null) {
      // 重新注册 Surface 回调
      holder.addCallback(mCameraPreview);
    }
  }

  @Override
  public void resizeSurface(Camera.Size bestPreviewSize) {
    mCameraPreview.resizeSurface(bestPreviewSize);
  }

  private void popTipReverseCard() {
    mPopTipLl.showSuccess(R.string.idcard_reverse_card, R.string.idcard_scan_emblem);
    mPopTipLl.setVisibility(View.VISIBLE);
  }

  private void popTipFailed(String msg) {
    mPopTipLl.showFailed(msg);
    mPopTipLl.setVisibility(View.VISIBLE);
  }

  private void resetTip() {
    // Also ends any important-tip window, so detection hints can appear again right away.
    hasImportantTip = false;
    mTipTv.setText("");
    mTipTv.setTextColor(getResources().getColor(android.R.color.white));
    mTipTv.setCompoundDrawables(null, null, null, null);
  }

  /**
   * Builds the scan-line image once and moves it up and down inside the mask rectangle forever, in
   * 3000 ms passes. With a mask from y=400 to 900 at density 3, the offset is 9 px and the height
   * 300 px, so the line moves from 409 to 600 and its bottom reaches the mask's bottom edge.
   */
  private Runnable setIdCardRectView = new Runnable() {

    @Override
    public void run() {
      if (mIdCardMaskView != null && mScanIv == null) {
        RectF rectF = mIdCardMaskView.getMaskRect();
        mScanIv = new ImageView(IDCardScannerActivity.this);
        mScanIv.setBackgroundResource(R.drawable.jd_idcardfrontani);
        int offsetTop = FsImageUtils.dip2px(IDCardScannerActivity.this, 3);
        int scanHeight = FsImageUtils.dip2px(IDCardScannerActivity.this, 100);
        RelativeLayout.LayoutParams params =
          new RelativeLayout.LayoutParams((int) rectF.width(), scanHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins((int) rectF.left, (int) rectF.top + offsetTop, 0, 0);
        ViewGroup mainRl = findViewById(R.id.main_rl);
        // Without the main_rl container the image is never attached, but the animator is still
        // created and updates the detached view.
        if (mainRl != null) {
          mainRl.addView(mScanIv, params);
        }
        mScanAnim =
          ValueAnimator.ofFloat(rectF.top + offsetTop,
            rectF.bottom - scanHeight);
        mScanAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float currentValue = (float) animation.getAnimatedValue();
            mScanIv.setY(currentValue);
          }
        });
        mScanAnim.setRepeatCount(ValueAnimator.INFINITE);
        mScanAnim.setDuration(3000).start();
      }
    }
  };

  private void resetViewToStart() {
    // Starts a 2000 ms window in which detection hints are ignored, so the 'place the card' prompt
    // is seen before any hint replaces it; MSG_DIS_IMPORTANT ends it.
    hasImportantTip = true;
    mTipTv.setVisibility(View.VISIBLE);
    if (1 == cardType) {
      mTipTv.setText(R.string.idcard_put_front);
    } else {
      mTipTv.setText(R.string.idcard_put_back);
    }
    mTipTv.setTextColor(getResources().getColor(android.R.color.white));
    mTipTv.setCompoundDrawables(null, null, null, null);
    // The mask follows the current side and returns to its neutral status 0, clearing the success
    // (1) or failure (-1) state left by the previous attempt.
    mIdCardMaskView.setCardType(cardType);
    mIdCardMaskView.setStatus(0);
    showScanView();
    mPopTipLl.setVisibility(View.GONE);
    mMainHandler.sendMessageDelayed(mMainHandler.obtainMessage(MainHandler.MSG_DIS_IMPORTANT),
      IMPORTANT_TIP_SHOW_TIME);
  }

  private void hideScanView() {
    // Before the first window focus there is no scan image yet, so both show and hide do nothing.
    if (mScanIv != null) {
      mScanIv.setVisibility(View.INVISIBLE);
    }
  }

  private void showScanView() {
    if (mScanIv != null) {
      mScanIv.setVisibility(View.VISIBLE);
    }
  }

}
