/*
 * Holds one NFC ID card verification: it passes context, params and callbacks to SdkVerifySession
 * and supplies an IdCardNfcVerifyTracker built with this session and the inherited tracker
 * callback.
 */
package com.jd.aips.verify.idcardnfc;

import android.content.Context;

import com.jd.aips.verify.SdkVerifySession;
import com.jd.aips.verify.VerifyCallback;
import com.jd.aips.verify.idcardnfc.entity.IdCardNfcVerifyParams;
import com.jd.aips.verify.tracker.TrackerCallback;

public class IdCardNfcVerifySession
        extends SdkVerifySession<IdCardNfcVerifyParams, IdCardNfcVerifyTracker> {

    public IdCardNfcVerifySession(Context context,
                                  IdCardNfcVerifyParams verifyParams,
                                  VerifyCallback verifyCallback,
                                  TrackerCallback trackerCallback) {
        super(context, verifyParams, verifyCallback, trackerCallback);
    }

    @Override
    protected IdCardNfcVerifyTracker buildVerifyTracker(Context context) {
        return new IdCardNfcVerifyTracker(context, this, trackerCallback);
    }
}
