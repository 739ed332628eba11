/*
 * A subclass supplies how params and session are built and what toLaunch does; launch calls them
 * in that order. callbackFinishSDK is the single exit. It hands the result to the caller's
 * VerifyCallback and clears both the callback and the session, so later calls report nothing.
 */
package com.jd.aips.verify;

import android.content.Context;
import android.os.Bundle;

import com.jd.aips.verify.tracker.TrackerCallback;

import org.json.JSONObject;

/**
 * Base of the verification engines: builds params and session from the launch Bundle, starts the
 * flow, and reports at most one result per launch.
 */
public abstract class SdkVerifyEngine<P extends SdkVerifyParams<?>, S extends SdkVerifySession<P, ?>> {

    public static final int CODE_INVALID_PARAMS = 5;

    protected Context applicationContext;
    protected S session;
    /**
     * Set by launch and cleared by the first callbackFinishSDK; its being null means the result
     * has already been reported.
     */
    private VerifyCallback verifyCallback;

    protected abstract String getSdkName();

    protected abstract String getSdkVersion();

    protected abstract String getLogTagSuffix();

    protected abstract P buildVerifyParams(Bundle bundle);

    protected abstract S buildVerifySession(Context context, P params, VerifyCallback callback, TrackerCallback trackerCallback);

    protected abstract void toLaunch();

    public void launch(Context context, Bundle bundle, VerifyCallback callback, TrackerCallback trackerCallback) {
        synchronized (this) {
            applicationContext = context.getApplicationContext();
            verifyCallback = callback;
            // A new launch drops any session left from the previous one before the params are
            // checked.
            session = null;
        }
        P params;
        try {
            // A missing Bundle becomes an empty one, so builders never see null and report missing
            // values as invalid instead.
            params = buildVerifyParams(bundle == null ? new Bundle() : bundle);
        } catch (RuntimeException e) {
            params = null;
        }
        if (params == null || !params.validateParams()) {
            callbackFinishSDK(CODE_INVALID_PARAMS, "参数不合法");
            return;
        }
        // The session exists only once the params are valid, and toLaunch runs after it so the
        // subclass can read it.
        session = buildVerifySession(applicationContext, params, callback, trackerCallback);
        toLaunch();
    }

    public S getSession() {
        return session;
    }

    public synchronized void callbackFinishSDK(int code, String msg) {
        callbackFinishSDK(code, msg, null, null);
    }

    public synchronized void callbackFinishSDK(int code, String msg, String verifyId, Bundle data) {
        // The callback is taken and cleared under the lock, so two finishing paths cannot both
        // report; the second one finds null.
        final VerifyCallback callback = verifyCallback;
        verifyCallback = null;
        session = null;
        if (callback != null) {
            callback.onResult(code, msg, buildReturnJson(code, msg, verifyId), data);
        }
    }

    /**
     * The JSON a result carries: code, msg and verifyId.
     */
    public static String buildReturnJson(int code, String msg, String verifyId) {
        // A null msg or verifyId becomes an empty string; for example, (5, msg, null) gives code
        // 5, that msg and verifyId "".
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg == null ? "" : msg);
            json.put("verifyId", verifyId == null ? "" : verifyId);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
