/*
 * Records tracking events for the NFC flow. Each track overload builds the base payload for the
 * nfc page code and adds a Code and/or serverVerifyid field. It then forwards the payload with the
 * event id to the inherited track. Any exception is swallowed, so these overloads never throw into
 * the verification flow.
 */
package com.jd.aips.verify.idcardnfc;

import android.content.Context;

import com.jd.aips.verify.tracker.BaseVerifyTracker;
import com.jd.aips.verify.tracker.TrackerCallback;

import org.json.JSONObject;

public class IdCardNfcVerifyTracker
        extends BaseVerifyTracker<IdCardNfcVerifySession> {


    /**
     * Event ids, passed as the first argument of track.
     */
    public static final String EVENT_FAIL_IDCARDIMG = "fail_idcardimg";
    public static final String EVENT_PASS_IDCARDIMG = "pass_idcardimg";


    public static final String EVENT_GET_REQID = "get_reqid";
    public static final String EVENT_PASS_REQID = "pass_reqid";
    public static final String EVENT_FAIL_REQID = "fail_reqid";
    public static final String EVENT_END_PASS = "end_pass";
    public static final String EVENT_END_FAIL = "end_fail";

    public static final String P_CODE_NFC = "nfc";  //NFC

    public IdCardNfcVerifyTracker(Context context, IdCardNfcVerifySession verifySession, TrackerCallback callback) {
        super(context, IdCardNfcVerifyEngine.SDK_NAME, IdCardNfcVerifyEngine.SDK_VERSION, verifySession, callback);
    }

    public void track(String id, String serverVerifyId) {
        try {
            JSONObject extend = buildTrackData(P_CODE_NFC);
            // The key is spelt serverVerifyid, with this exact case, in every overload that
            // carries it.
            extend.put("serverVerifyid", serverVerifyId);
            track(id, extend);
        } catch (Exception ignored) {
        }
    }

    public void track(String id, int code) {
        try {
            JSONObject extend = buildTrackData(P_CODE_NFC);
            // The result code goes under the capitalised key Code.
            extend.put("Code", code);
            track(id, extend);
        } catch (Exception ignored) {
        }
    }

    public void track(String id, int code, String serverVerifyId) {
        try {
            JSONObject extend = buildTrackData(P_CODE_NFC);
            extend.put("Code", code);
            extend.put("serverVerifyid", serverVerifyId);
            track(id, extend);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected String getDefaultPCode() {
        // The same nfc code that every overload here passes to buildTrackData.
        return P_CODE_NFC;
    }
}
