/*
 * Base request for the ID-card flows that carry face-SDK details. It passes context and session to
 * VerifyRequest, stores the face SDK name and version, stamps the inherited device info with this
 * SDK's own name and version, and exposes that same object as shieldInfo.
 */
package com.jd.aips.verify.idcard.entity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jd.aips.common.bean.DeviceInfo;
import com.jd.aips.verify.api.VerifyRequest;
import com.jd.aips.verify.idcard.IdCardVerifySession;

public class IdCardBaseRequest extends VerifyRequest {

    static final long serialVersionUID = 6130627809875786616L;

    // 人脸活体识别联网SDK
    public final String faceSDK;
    // 人脸活体识别联网SDK版本号
    public final String faceSDKVersion;
    /**
     * After construction this refers to the same object as deviceInfo, so a change made through
     * either field shows in both.
     */
    public DeviceInfo shieldInfo;

    public IdCardBaseRequest(@NonNull Context appContext,
                      @NonNull IdCardVerifySession session,
                      String faceSDK, String faceSDKVersion) {
        super(appContext, session);

        this.faceSDK = faceSDK;
        this.faceSDKVersion = faceSDKVersion;

        // These are set after super(...) returns, so they replace any name or version the
        // superclass constructor stored.
        deviceInfo.sdkName = "jdcnOcrIdentify";
        deviceInfo.sdkVersion = "0.3.00";

        this.shieldInfo = this.deviceInfo;
    }
}
