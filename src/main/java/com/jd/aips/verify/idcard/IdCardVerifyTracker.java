/*
 * Tracker for card verification. It passes IdCardVerifyEngine's SDK name and version to the base
 * class, where VerifyRequest reads them, and adds events for the camera permission request.
 * getDefaultPCode answers P_CODE_OCR.
 */
package com.jd.aips.verify.idcard;

import android.content.Context;

import com.jd.aips.verify.tracker.BaseVerifyTracker;
import com.jd.aips.verify.tracker.TrackerCallback;

public class IdCardVerifyTracker extends BaseVerifyTracker<IdCardVerifySession> {

    /**
     * The event names that the track calls below send; changing them changes what gets reported.
     */
    public static final String EVENT_REQUEST_PERMISSION = "request_permission";
    public static final String EVENT_REQUEST_PERMISSION_SUCCESS = "request_permission_success";
    public static final String EVENT_REQUEST_PERMISSION_FAILED = "request_permission_failed";

    public static final String P_CODE_OCR = "ocr";

    public IdCardVerifyTracker(Context context, IdCardVerifySession verifySession, TrackerCallback callback) {
        super(context, IdCardVerifyEngine.SDK_NAME, IdCardVerifyEngine.SDK_VERSION, verifySession, callback);
    }

    public void trackRequestPermission() {
        track(EVENT_REQUEST_PERMISSION);
    }

    public void trackRequestPermissionSuccess() {
        track(EVENT_REQUEST_PERMISSION_SUCCESS);
    }

    public void trackRequestPermissionFailed() {
        track(EVENT_REQUEST_PERMISSION_FAILED);
    }

    @Override
    protected String getDefaultPCode() {
        return P_CODE_OCR;
    }
}
