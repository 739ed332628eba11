/*
 * Runs one identity check across three threads: checkIdentityVerity parses the request on the
 * caller's thread, a single worker thread fetches the verify config and builds the launch bundle,
 * and the main thread starts the NFC or OCR engine through SdkEngineLauncher. Every outcome goes
 * through deliver, which moves to the main thread and hands the answer to the stored callback
 * once. callback and type are shared under the instance lock, and a new check replaces the
 * callback of an unfinished one.
 */
package com.selroza.risk.identity.verify;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jd.aips.verify.SdkVerifyEngine;
import com.jd.aips.verify.SdkVerifyParams;
import com.jd.aips.verify.VerifyCallback;
import com.jd.aips.verify.api.ApiException;
import com.jd.aips.verify.api.VerifyApi;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry of identity verification: reads the request, asks the server for its verify config, and
 * starts the engine of its type. The answer reaches the callback once, on the main thread.
 */
public class IdentityVerityEngine {

    public static final String TYPE_ID_CARD_NFC = "51";
    public static final String TYPE_ID_CARD_OCR = "47";

    static final String PATH_VERIFY_CONFIG = "/f/queryVerifyConfig";

    private static volatile IdentityVerityEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SdkEngineLauncher launcher = new SdkEngineLauncher(mainHandler);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds the callback of the current check until the first delivery clears it; type stays 0
     * until the request's type is accepted, so early errors report type 0.
     */
    private IdentityVerityCallback callback;
    private int type;

    public static IdentityVerityEngine getInstance() {
        if (instance == null) {
            synchronized (IdentityVerityEngine.class) {
                if (instance == null) {
                    instance = new IdentityVerityEngine();
                }
            }
        }
        return instance;
    }

    /**
     * @param extras    launch options handed to the engine as they are (may be null)
     * @param paramJson {"type": "51" or "47", "IdentityParams": {...}}
     */
    public void checkIdentityVerity(Context context, Bundle extras, String paramJson, IdentityVerityCallback callback) {
        final Context appContext = context.getApplicationContext();
        final String verifyType;
        final JSONObject identityParams;
        // The callback is stored before parsing, so even a parse error reaches it; this replaces
        // the callback of any earlier check.
        synchronized (this) {
            this.callback = callback;
            this.type = 0;
        }
        try {
            // Malformed JSON or a missing key throws and is reported as invalid params, e.g.
            // {"type":"51"} with no IdentityParams.
            final JSONObject param = new JSONObject(paramJson);
            verifyType = param.getString("type");
            identityParams = param.getJSONObject("IdentityParams");
        } catch (Exception e) {
            callbackFinishSDK(SdkVerifyEngine.CODE_INVALID_PARAMS, "参数不合法");
            return;
        }
        if (!TYPE_ID_CARD_NFC.equals(verifyType) && !TYPE_ID_CARD_OCR.equals(verifyType)) {
            callbackFinishSDK(SdkVerifyEngine.CODE_INVALID_PARAMS, "不支持的认证类型：" + verifyType);
            return;
        }
        synchronized (this) {
            this.type = Integer.parseInt(verifyType);
        }
        executor.execute(() -> {
            final Bundle bundle = new Bundle();
            try {
                // IdentityParams is copied through its string form, so adding "type" leaves
                // identityParams unchanged for the bundle loop below.
                final JSONObject request = new JSONObject(identityParams.toString()).put("type", verifyType);
                final JSONObject reply = VerifyApi.post(appContext, PATH_VERIFY_CONFIG, request, JSONObject.class);
                // A reply without "code" counts as code 1, a failure; only code 0 goes on to
                // launch.
                if (reply.optInt("code", 1) != 0) {
                    callbackFinishSDK(reply.optInt("code", 1), reply.optString("msg"));
                    return;
                }
                for (Iterator<String> keys = identityParams.keys(); keys.hasNext(); ) {
                    final String key = keys.next();
                    bundle.putString(key, identityParams.optString(key));
                }
                // The config's "data" object is passed on as JSON text; a reply with code 0 but no
                // data throws and becomes the generic failure below.
                bundle.putString(SdkVerifyParams.KEY_VERIFY_CONFIG, reply.getJSONObject("data").toString());
            } catch (ApiException e) {
                // An API error keeps its own code and message; any other exception becomes code 1.
                callbackFinishSDK(e.code, e.getMessage());
                return;
            } catch (Exception e) {
                callbackFinishSDK(1, "获取认证配置失败");
                return;
            }
            // Caller extras are added last, so a key present in both replaces the request field or
            // config of the same name.
            if (extras != null) {
                bundle.putAll(extras);
            }
            mainHandler.post(() -> launch(appContext, verifyType, bundle));
        });
    }

    private void launch(Context context, String verifyType, Bundle bundle) {
        // The engine's returnJson becomes ext and its extras become the bundle, so the argument
        // order differs from the SDK callback's.
        final VerifyCallback verifyCallback = (code, message, returnJson, extras) ->
                deliver(code, message, extras, returnJson);
        if (TYPE_ID_CARD_NFC.equals(verifyType)) {
            launcher.startIdCardNfcVerify(context, bundle, verifyCallback, null);
        } else {
            launcher.startIdCardVerify(context, bundle, verifyCallback, null);
        }
    }

    void callbackFinishSDK(int code, String msg) {
        deliver(code, msg, null, SdkVerifyEngine.buildReturnJson(code, msg, null));
    }

    private void deliver(int code, String msg, Bundle bundle, String ext) {
        // Calls arrive from the worker thread or the engine, so this re-posts itself until it runs
        // on the main thread, where the callback is always called.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> deliver(code, msg, bundle, ext));
            return;
        }
        final IdentityVerityCallback target;
        final int verifyType;
        // Reading and clearing the callback under the lock makes delivery one-shot: a second
        // result for the same check finds null and is dropped.
        synchronized (this) {
            target = callback;
            verifyType = type;
            callback = null;
        }
        if (target != null) {
            target.onVerifyResult(verifyType, String.valueOf(code), msg, bundle, ext);
        }
    }

    /**
     * Drops the callback of the check in progress; a late result then reaches no one.
     */
    public synchronized void release() {
        callback = null;
    }
}
