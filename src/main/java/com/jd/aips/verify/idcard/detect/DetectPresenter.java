/*
 * The camera thread calls onPreviewFrame. Detection runs there, gated by the volatile detecting
 * flag, and the server call runs on a single worker thread. Lifecycle calls go in order: onStart
 * records the side, onResume starts the clock, and restartDetect begins the next side. The session
 * is taken from the engine when the presenter is built, so a launch must have created it first.
 * ocrResult collects both sides and is what the view reads at the end.
 */
package com.jd.aips.verify.idcard.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Base64;

import com.jd.aips.detect.idcard.IdCardDetector;
import com.jd.aips.detect.idcard.bean.OcrConfig;
import com.jd.aips.verify.api.ApiException;
import com.jd.aips.verify.idcard.Constants;
import com.jd.aips.verify.idcard.IdCardVerifyEngine;
import com.jd.aips.verify.idcard.IdCardVerifyParams;
import com.jd.aips.verify.idcard.IdCardVerifySession;
import com.jd.aips.verify.idcard.entity.IdCardVerifyApi;
import com.jd.aips.verify.idcard.entity.OCRResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Drives the scan of one side after the other: each camera frame goes through the card detector
 * until enough frames in a row show the side, then that frame goes to the server for OCR. A side
 * not found within the detection time is a time-out; after the downgrade time the looser
 * thresholds apply. Each failure uses up one of the session's retries.
 */
public class DetectPresenter implements Camera.PreviewCallback {

    /**
     * The detection callbacks arrive on the thread that delivers preview frames, and the process
     * callbacks arrive on the worker thread.
     */
    public interface IScannerView {
        Context getMVPContext();

        void notifyOfferFrameData();

        void onHackDetectNoCard();

        void onDetectFailed(int cardType, int interruptReason);

        void onDetectTimeout();

        void onStartHack();

        void onProcessFailed(int code, String msg);

        void onProcessStart();

        void onProcessSuccess(int cardType);

        void onProcessEnd();

        void onNetworkError();
    }

    /**
     * Stored in ocrResult as the failure code for a time-out and for a back press.
     */
    public static final int CODE_TIMEOUT = 1;
    public static final int CODE_CANCEL = 3;

    private final Context context;
    private final IdCardVerifySession session;
    /**
     * Shared by both sides: the token is overwritten by each reply, and the status turns to
     * success only after the back side.
     */
    private final OCRResult ocrResult = new OCRResult();
    /**
     * One thread, so OCR requests run one at a time and in order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Written on the UI side and read on the camera and worker threads, hence volatile; set to
     * null once destroyed.
     */
    private volatile IScannerView view;
    private volatile boolean detecting;
    private int cardType;
    private long detectStart;
    /**
     * Good frames in a row; any failed frame sets it back to 0.
     */
    private int goodFrames;
    /**
     * The box ratios default to 1, which means the whole frame.
     */
    private float widthRatio = 1f;
    private float topRatio = 1f;

    public DetectPresenter(Context context, IScannerView view) {
        this.context = context;
        this.view = view;
        this.session = (IdCardVerifySession) IdCardVerifyEngine.getInstance().getSession();
    }

    /**
     * Only records the side; the clock starts in onResume.
     */
    public void onStart(int cardType) {
        this.cardType = cardType;
    }

    public void onResume() {
        startDetect();
    }

    public void onPause() {
        // Stops detection; the next onResume restarts both the clock and the good-frame run from
        // zero.
        detecting = false;
    }

    public void onStop() {
        detecting = false;
    }

    public void onDestroy() {
        detecting = false;
        view = null;
        // Queued recognitions are dropped and a running one is interrupted.
        worker.shutdownNow();
    }

    /**
     * Each true answer uses up one of the session's retries.
     */
    public boolean validateRetry() {
        return session.validateRetry();
    }

    public void restartDetect(int cardType) {
        this.cardType = cardType;
        startDetect();
    }

    public void handleBackPressed() {
        detecting = false;
        // A back press marks the result as cancelled unless both sides were already recognised.
        if (ocrResult.getStatus() != Constants.RECOGNIZE_SUCCESS) {
            ocrResult.set(Constants.RECOGNIZE_FAILED, CODE_CANCEL, Constants.STR_USER_CANCEL);
        }
    }

    /**
     * The card box: widthRatio of the frame's width and topRatio of its height, centred.
     */
    public void setPreviewParams(int viewWidth, int viewHeight, float widthRatio, float topRatio) {
        // Capped at 1 so the box never extends past the frame; viewWidth and viewHeight take no
        // part.
        this.widthRatio = Math.min(1f, widthRatio);
        this.topRatio = Math.min(1f, topRatio);
    }

    public OCRResult getOcrResult() {
        return ocrResult;
    }

    private void startDetect() {
        goodFrames = 0;
        // Uses a monotonic clock, so wall-clock changes cannot shorten or stretch the detection
        // time.
        detectStart = SystemClock.elapsedRealtime();
        detecting = true;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Read once, so onDestroy setting view to null in the middle of a frame cannot break this
        // call.
        IScannerView scanner = view;
        if (scanner == null) return;
        try {
            if (detecting && data != null) {
                detectFrame(scanner, data, camera.getParameters().getPreviewSize());
            }
        } finally {
            // The view is told after every frame, whether it was detected, skipped or threw.
            scanner.notifyOfferFrameData();
        }
    }

    private void detectFrame(IScannerView scanner, byte[] data, Camera.Size size) {
        IdCardVerifyParams params = session.verifyParams;
        long elapsed = SystemClock.elapsedRealtime() - detectStart;
        // detectTime is compared with the elapsed milliseconds since startDetect.
        if (elapsed > params.detectTime) {
            detecting = false;
            // Uses up a retry; whether one was left is not checked here.
            session.validateRetry();
            ocrResult.set(Constants.RECOGNIZE_FAILED, CODE_TIMEOUT, "扫描超时");
            scanner.onDetectTimeout();
            return;
        }
        // For example, with downgradeTime 5000, a frame 6000 ms in uses ocrDowngradeConfig.
        OcrConfig config = elapsed > params.downgradeTime ? params.ocrDowngradeConfig : params.ocrConfig;
        int reason = IdCardDetector.detect(data, size.width, size.height, cardType, config);
        if (reason != IdCardDetector.DETECT_OK) {
            // A rejected frame breaks the run, so the good frames have to be consecutive.
            goodFrames = 0;
            scanner.onDetectFailed(cardType, reason);
            return;
        }
        // For example, with ocrFrameNum 3 the third good frame in a row goes on to OCR; a value of
        // 0 or below counts as 1.
        if (++goodFrames < Math.max(1, config.ocrFrameNum)) return;
        // Cleared before queuing, so the frames that follow cannot start a second request.
        detecting = false;
        scanner.onProcessStart();
        // The side is captured now, because restartDetect may change cardType before the worker
        // runs.
        final int side = cardType;
        // The JPEG is cut from this frame on the preview thread, so the worker never touches the
        // frame data.
        final byte[] photo = cardPhoto(data, size.width, size.height);
        worker.execute(() -> recognize(side, photo));
    }

    /**
     * The card box of an NV21 frame as a JPEG.
     */
    private byte[] cardPhoto(byte[] nv21, int width, int height) {
        // For example, a 1280x720 frame with widthRatio 0.8 and topRatio 0.6 gives a 1024x432 box
        // with left 128 and top 144.
        int boxWidth = (int) (width * widthRatio);
        int boxHeight = (int) (height * topRatio);
        int left = (width - boxWidth) / 2;
        int top = (height - boxHeight) / 2;
        int[] argb = new int[boxWidth * boxHeight];
        for (int y = 0; y < boxHeight; y++) {
            for (int x = 0; x < boxWidth; x++) {
                int fx = left + x, fy = top + y;
                int luma = nv21[fy * width + fx] & 0xff;
                // In NV21 the Y plane takes width*height bytes, followed by interleaved V,U pairs
                // shared by each 2x2 block. fy/2 picks the chroma row, and fx&~1 rounds down to
                // the pair's V byte, with U after it.
                int uv = width * height + (fy / 2) * width + (fx & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                // The YUV values are converted to RGB, and each channel is clamped to 0..255.
                argb[y * boxWidth + x] = Color.rgb(clamp(luma + 1.402f * v), clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(argb, boxWidth, boxHeight, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, IdCardVerifyEngine.THUMBNAIL_FIRST_QUALITY, out);
        return out.toByteArray();
    }

    private static int clamp(float value) {
        // Rounds, then clamps to 0..255; for example, 270.4 gives 255 and -3.2 gives 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    private void recognize(int side, byte[] photo) {
        IScannerView scanner = view;
        // If the presenter was already destroyed, the step ends quietly, without onProcessEnd.
        if (scanner == null) return;
        try {
            JSONObject reply = IdCardVerifyApi.recognizeSide(context, session, side, Base64.encodeToString(photo, Base64.NO_WRAP));
            // A reply with no code counts as failure 1; success needs code 0 and a data object.
            int code = reply.optInt("code", 1);
            JSONObject data = reply.optJSONObject("data");
            if (code != 0 || data == null) {
                session.validateRetry();
                ocrResult.set(Constants.RECOGNIZE_FAILED, code, reply.optString("msg"));
                scanner.onProcessFailed(code, ocrResult.msg);
                return;
            }
            ocrResult.token = data.optString("idCardToken");
            // A missing ocrInfo is stored as the text "null".
            String ocr = String.valueOf(data.optJSONObject("ocrInfo"));
            // Side 1 only stores the front; any other side stores the back and marks the whole
            // result as successful.
            if (side == 1) {
                ocrResult.frontOcrJson = ocr;
            } else {
                ocrResult.backOcrJson = ocr;
                ocrResult.set(Constants.RECOGNIZE_SUCCESS, 0, "");
            }
            scanner.onProcessSuccess(side);
        } catch (ApiException e) {
            // Network and bad-reply errors use up a retry too, and their ApiException code goes
            // into ocrResult.
            session.validateRetry();
            ocrResult.set(Constants.RECOGNIZE_FAILED, e.code, e.getMessage());
            scanner.onNetworkError();
        } finally {
            // Runs after success, after a failed reply with its early return, and after an
            // ApiException.
            scanner.onProcessEnd();
        }
    }
}
