/*
 * Request for recognizing one side of an ID card. It adds the card token and an image-type code to
 * the face-SDK fields from IdCardBaseRequest.
 */
package com.jd.aips.verify.idcard.entity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jd.aips.verify.idcard.IdCardVerifySession;

public class IdCardRecognizeRequest extends IdCardBaseRequest {

    static final long serialVersionUID = -5353716931683971076L;
    // 图片类型，0-正面， 1-背面
    public String idImageType = "0";
    // 身份证标识id
    public String idCardToken = "";

    public IdCardRecognizeRequest(@NonNull Context appContext,
                                  @NonNull IdCardVerifySession session,
                                  String faceSDK, String faceSDKVersion,
                                  String idCardToken, int idImageType) {
        super(appContext, session, faceSDK, faceSDKVersion);

        this.idCardToken = idCardToken;
        // The int is stored as text, so 1 becomes "1". It is not range-checked, and values other
        // than 0 or 1 pass through unchanged.
        this.idImageType = String.valueOf(idImageType);
    }
}
