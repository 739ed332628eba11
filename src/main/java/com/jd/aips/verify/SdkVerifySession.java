/*
 * A session is built by SdkVerifyEngine.launch and dropped by callbackFinishSDK. Screens record
 * the outcome here with setResult, and getResultData hands it on as a Bundle. Retries are counted
 * across the whole run, not per step.
 */
package com.jd.aips.verify;

import android.content.Context;
import android.os.Bundle;

import com.jd.aips.verify.tracker.BaseVerifyTracker;
import com.jd.aips.verify.tracker.TrackerCallback;

/**
 * One verification run: its params, tracker, result so far and retries.
 */
public abstract class SdkVerifySession<P extends SdkVerifyParams<?>, T extends BaseVerifyTracker<?>> {

    /**
     * The result stays code 1 with empty texts until something calls setResult.
     */
    public static final int DEFAULT_RESULT_CODE = 1;
    public static final int MAX_RETRY_COUNT = 3;

    public P verifyParams;
    public T verifyTracker;
    protected TrackerCallback trackerCallback;

    private int resultCode = DEFAULT_RESULT_CODE;
    private String resultMessage = "";
    private String verifyId = "";
    private int retryCount;

    public SdkVerifySession(Context context, P verifyParams, VerifyCallback verifyCallback, TrackerCallback trackerCallback) {
        this.verifyParams = verifyParams;
        this.trackerCallback = trackerCallback;
        // Called from the base constructor, so the subclass's own field initialisers have not run
        // yet when buildVerifyTracker runs.
        this.verifyTracker = buildVerifyTracker(context);
    }

    protected abstract T buildVerifyTracker(Context context);

    public void setResult(int code) {
        setResult(code, "");
    }

    public void setResult(int code, String message) {
        // Keeps the verifyId set earlier and changes only the code and message.
        setResult(code, message, verifyId);
    }

    public void setResult(int code, String message, String verifyId) {
        this.resultCode = code;
        // Nulls are stored as empty strings, so the getters and getResultData never return null
        // texts.
        this.resultMessage = message == null ? "" : message;
        this.verifyId = verifyId == null ? "" : verifyId;
    }

    /**
     * Only the result is reset; the retries used stay counted.
     */
    public void resetResult() {
        resultCode = DEFAULT_RESULT_CODE;
        resultMessage = "";
        verifyId = "";
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getVerifyId() {
        return verifyId;
    }

    /**
     * The result as a Bundle: code, msg and verifyId.
     */
    public Bundle getResultData() {
        Bundle data = new Bundle();
        data.putInt("code", resultCode);
        data.putString("msg", resultMessage);
        data.putString("verifyId", verifyId);
        return data;
    }

    /**
     * Whether a retry is left; counts the one taken when it is.
     */
    public boolean validateRetry() {
        // With MAX_RETRY_COUNT 3, the calls at counts 0, 1 and 2 return true and raise the count;
        // from the fourth call on, the answer is false.
        if (!canRetry()) return false;
        retryCount++;
        return true;
    }

    public boolean canRetry() {
        // Only looks; unlike validateRetry, it uses up nothing.
        return retryCount < MAX_RETRY_COUNT;
    }
}
