/*
 * Builds one OCR request per card side, filling in the SDK name and version from the session's
 * tracker. It then posts the request through VerifyApi.toRequest and returns the parsed reply as a
 * JSONObject.
 */
package com.jd.aips.verify.idcard.entity;

import android.content.Context;

import com.jd.aips.verify.api.ApiException;
import com.jd.aips.verify.api.VerifyApi;
import com.jd.aips.verify.idcard.IdCardVerifySession;

import org.json.JSONObject;

/**
 * The camera flow's server calls. Static calls only; the private constructor blocks instances.
 */
public class IdCardVerifyApi extends VerifyApi {

    private static final String PATH_OCR_IDCARD = "/f/idcardOcrRecognize"; // 识别一面证件照片

    private IdCardVerifyApi() {
    }

    /**
     * Sends one side's photo for OCR; the reply's data holds the card token and that side's OCR.
     *
     * @param side        1 front, 2 back, sent as the request's image type 0 front, 1 back
     * @param imageBase64 the photo, JPEG in Base64
     */
    public static JSONObject recognizeSide(Context context, IdCardVerifySession session, int side, String imageBase64)
            throws ApiException {
        // session.verifyTracker must be non-null, or this throws NullPointerException before any
        // request is made.
        IdCardVerifyRequest request = new IdCardVerifyRequest(context, session, session.verifyTracker.sdkName,
                session.verifyTracker.sdkVersion);
        // Nothing checks the range of side, so a side of 3 would be sent as "2".
        request.idImageType = String.valueOf(side - 1);
        // The Base64 text goes in as given; nothing here checks that it is non-empty.
        request.faceData = imageBase64;
        // An ApiException from toRequest reaches the caller unchanged.
        return toRequest(context, PATH_OCR_IDCARD, request, JSONObject.class);
    }
}
