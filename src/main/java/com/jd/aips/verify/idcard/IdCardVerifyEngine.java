/*
 * Singleton entry point for ID-card verification: it turns a launch Bundle into IdCardVerifyParams
 * and an IdCardVerifySession, loads the native detector once, checks camera permission and opens
 * the guide, scanner or permission screen. When the flow ends, callbackFinishSDK packs a
 * successful result into a Bundle, as plain JSON or encrypted by AksUtils depending on
 * needPlaintext, and hands it to the inherited finish callback. toLaunch and the finish methods
 * all read the inherited session field, and toLaunch dereferences it without a null check.
 */
package com.jd.aips.verify.idcard;

import android.content.Context;
import android.os.Bundle;

import com.jd.aips.common.permisson.FsCameraPermissonCheck;
import com.jd.aips.common.permisson.IFsPermissionTestCallback;
import com.jd.aips.common.utils.AksUtils;
import com.jd.aips.detect.idcard.IdCardDetector;
import com.jd.aips.verify.SdkVerifyEngine;
import com.jd.aips.verify.VerifyCallback;
import com.jd.aips.verify.idcard.ui.CameraPermissionActivity;
import com.jd.aips.verify.idcard.ui.IDCardScannerActivity;
import com.jd.aips.verify.idcard.ui.IDGuidePageActivity;
import com.jd.aips.verify.tracker.TrackerCallback;

import org.json.JSONObject;

public class IdCardVerifyEngine extends SdkVerifyEngine<IdCardVerifyParams, IdCardVerifySession> {

    public static final String SAVE_FOLDER = "/idcard/";
    public static final int THUMBNAIL_FIRST_QUALITY = 70;
    public static final int JDJR_TYPE = 47;

    public static final String SDK_NAME = "jdcnOcrIdentify";
    public static final String SDK_VERSION = "0.3.00";

    public static final String FRONT_FILENAME = "idcard_front.jpg";
    public static final String BACK_FILENAME = "idcard_back.jpg";

    /**
     * Set after the first successful native load so later launches skip
     * IdCardDetector.loadLibrary; a failed load leaves it false, so the next launch tries again.
     */
    private boolean loadSoSuccess = false;

    /**
     * Double-checked locking: volatile makes a thread that skips the synchronized block see a
     * fully constructed instance.
     */
    private static volatile IdCardVerifyEngine instance;
    public static IdCardVerifyEngine getInstance() {
        if (instance == null) {
            synchronized (IdCardVerifyEngine.class) {
                if (instance == null) {
                    instance = new IdCardVerifyEngine();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getSdkName() {
        return SDK_NAME;
    }

    @Override
    protected String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    protected String getLogTagSuffix() {
        return "OCR";
    }

    @Override
    protected IdCardVerifyParams buildVerifyParams(Bundle params) {
        return new IdCardVerifyParams(params);
    }
    @Override
    protected IdCardVerifySession buildVerifySession(Context context, IdCardVerifyParams verifyParams,
                                        VerifyCallback callback, TrackerCallback trackerCallback) {
        return new IdCardVerifySession(context, verifyParams, callback, trackerCallback);
    }
    @Override
    protected void toLaunch() {
        // On load failure error code 8 is reported and the launch stops before trackEnter, so no
        // enter event is recorded.
        if (!loadSoSuccess) {
            if (!IdCardDetector.loadLibrary(applicationContext)) {
                callbackFinishSDK(8, "模型或so库没有成功加载");
                return;
            } else {
                loadSoSuccess = true;
            }
        }
        session.verifyTracker.trackEnter();
        // The result arrives in a callback: status 0 opens the guide page when isShowGuidePage is
        // set, else the scanner, and any other status opens CameraPermissionActivity. Nothing
        // opens if session or its params are null by the time the callback runs.
        FsCameraPermissonCheck.hasCameraPermission(applicationContext, new IFsPermissionTestCallback() {
            @Override
            public void permissionTestCallback(int status, int permissionType) {
                if (session != null && session.verifyParams != null) {
                    if (status == 0) {
                        if (session.verifyParams.isShowGuidePage()) {
                            IDGuidePageActivity.intentTo(applicationContext);

                        } else {
                            IDCardScannerActivity.intentTo(applicationContext);
                        }
                    } else {
                        CameraPermissionActivity.intentTo(applicationContext);
                    }
                }
            }
        });
    }

    /**
     * Passes no return description and no content; on code 0 the result therefore carries the JSON
     * text "{}".
     */
    public synchronized void callbackFinishSDK(int errorCode, String errorMsg, int status) {
        callbackFinishSDK(errorCode, errorMsg, null, status, null);
    }

    /**
     * Does nothing unless session and its params exist. Only errorCode 0 builds a result Bundle,
     * and it replaces errorMsg with a fixed success text; other codes keep their message and send
     * a null result. Synchronized on the engine, and reentrant when reached from the
     * three-argument overload.
     */
    public synchronized void callbackFinishSDK(int errorCode, String errorMsg, String retDesc, int status, JSONObject content) {
        if (session != null && session.verifyParams != null) {
            Bundle resultParam = null;
            if (errorCode == 0) {
                errorMsg = "身份证核验成功";
                resultParam = buildData(status, content);
            }
            callbackFinishSDK(errorCode, errorMsg, retDesc, resultParam);
        }
    }


    /**
     * Both branches put type 47 and status (the identityType argument); only the result key
     * differs. Example: null content with needPlaintext true gives type=47,
     * idCardAutoPoliceCheckReslt="{}", status=identityType. In the encrypted branch nothing is put
     * before encryption, so if it throws an empty Bundle is returned.
     */
    private Bundle buildData(int identityType, JSONObject content) {
        Bundle resultBun = new Bundle();
        try {
           if (content == null) {
               content = new JSONObject();
           }
            String outInfo = content.toString();
            if (session.verifyParams.isNeedPlaintext()) {
                resultBun.putInt("type", JDJR_TYPE);
                resultBun.putString("idCardAutoPoliceCheckReslt", outInfo);
                resultBun.putInt("status", identityType);
            } else {
                // String.getBytes() with no argument encodes with the platform default charset,
                // which on Android is UTF-8.
                byte[] info = outInfo.getBytes();
                String sign = AksUtils.encryptAndBase64(applicationContext, info);
                resultBun.putInt("type", JDJR_TYPE);
                resultBun.putString("idCardAksReslt", sign);
                resultBun.putInt("status", identityType);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return resultBun;
    }
}
