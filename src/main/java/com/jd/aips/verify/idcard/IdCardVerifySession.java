/*
 * Binds one ID-card run's params, result callback and tracker callback; its only override builds
 * an IdCardVerifyTracker tied to this session, which the engine reaches through
 * session.verifyTracker to record the enter event.
 */
package com.jd.aips.verify.idcard;

import android.content.Context;

import com.jd.aips.verify.SdkVerifySession;
import com.jd.aips.verify.VerifyCallback;
import com.jd.aips.verify.tracker.TrackerCallback;

public class IdCardVerifySession extends SdkVerifySession<IdCardVerifyParams, IdCardVerifyTracker> {

    @Override
    protected IdCardVerifyTracker buildVerifyTracker(Context applicationContext) {
        return new IdCardVerifyTracker(applicationContext, this, trackerCallback);
    }

    public IdCardVerifySession(Context context, IdCardVerifyParams verifyParams, VerifyCallback verifyCallback, TrackerCallback trackerCallback) {
        super(context, verifyParams, verifyCallback, trackerCallback);
    }
}
