/*
 * Supplies the NFC ID card details to the generic SdkVerifyEngine: its name and version, how
 * params are read from a Bundle, how a session is built, how the flow starts and the log tag
 * suffix. One shared instance is reached through getInstance.
 */
package com.jd.aips.verify.idcardnfc;

import android.content.Context;
import android.os.Bundle;

import com.jd.aips.verify.SdkVerifyEngine;
import com.jd.aips.verify.VerifyCallback;
import com.jd.aips.verify.idcardnfc.entity.IdCardNfcVerifyParams;
import com.jd.aips.verify.tracker.TrackerCallback;

public class IdCardNfcVerifyEngine
        extends SdkVerifyEngine<IdCardNfcVerifyParams, IdCardNfcVerifySession> {

    public static final String SDK_NAME = "jdcnIdCardNfcVerify_sdk";
    public static final String SDK_VERSION = "1.0.00";    // 版本号

    /**
     * Declared volatile so the double-checked lock in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile IdCardNfcVerifyEngine instance;

    public static IdCardNfcVerifyEngine getInstance() {
        if (instance == null) {
            synchronized (IdCardNfcVerifyEngine.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new IdCardNfcVerifyEngine();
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
    protected IdCardNfcVerifyParams buildVerifyParams(Bundle bundle) {
        return new IdCardNfcVerifyParams(bundle);
    }

    @Override
    protected IdCardNfcVerifySession buildVerifySession(Context context,
                                                        IdCardNfcVerifyParams params,
                                                        VerifyCallback callback,
                                                        TrackerCallback trackerCallback) {
        return new IdCardNfcVerifySession(context, params, callback, trackerCallback);
    }

    @Override
    protected void toLaunch() {
        // Relies on the inherited session already being set, because its tracker records the enter
        // event before LauncherActivity is started with the application context.
        session.verifyTracker.trackEnter();
        LauncherActivity.intentTo(applicationContext);
    }

    @Override
    protected String getLogTagSuffix() {
        return "NFC";
    }
}
