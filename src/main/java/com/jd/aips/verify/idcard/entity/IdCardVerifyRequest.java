/*
 * Request for ID-card verification built on the face-SDK fields from IdCardBaseRequest. The image
 * type and the two face-data strings start with defaults and are filled in after construction.
 */
package com.jd.aips.verify.idcard.entity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jd.aips.verify.idcard.IdCardVerifySession;

public class IdCardVerifyRequest extends IdCardBaseRequest {

    static final long serialVersionUID = 7834481842831433071L;
    // 检测sdk是否降级
    public static final String IDCARD_DETECT_SDK_DOWNGRADED = "idcardDetectSdkDowngraded";
    // 图片类型，0-正面， 1-背面
    public String idImageType = "0";

    /**
     * Both face-data strings start empty rather than null, so readers get "" if they are never
     * set.
     */
    public String faceData = "";

    public String bfFaceData = "";

    public IdCardVerifyRequest(@NonNull Context appContext,
                               @NonNull IdCardVerifySession session,
                               String faceSDK, String faceSDKVersion) {
        super(appContext, session, faceSDK, faceSDKVersion);
    }
}
