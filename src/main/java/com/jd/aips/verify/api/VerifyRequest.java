/*
 * The common fields of every server request. A request is filled from the session's launch params
 * and from its tracker's SDK name and version. VerifyApi.toRequest sends the public fields as
 * JSON, so renaming a field changes the key the server receives.
 */
package com.jd.aips.verify.api;

import android.content.Context;

import com.jd.aips.common.bean.DeviceInfo;
import com.jd.aips.verify.SdkVerifyParams;
import com.jd.aips.verify.SdkVerifySession;

import java.io.Serializable;

/**
 * What every request to the verification server carries: who asks, with which token, from which
 * device and SDK.
 */
public class VerifyRequest implements Serializable {

    /**
     * Static, so JsonMapper leaves it out of the JSON body.
     */
    static final long serialVersionUID = 1L;

    public String businessId;
    public String appName;
    public String appAuthorityKey;
    public String verifyToken;
    public String userId;
    public DeviceInfo deviceInfo;

    public VerifyRequest(Context context, SdkVerifySession<?, ?> session) {
        // The session must already have both its params and its tracker; both are read with no
        // null check.
        final SdkVerifyParams<?> params = session.verifyParams;
        businessId = params.businessId;
        appName = params.appName;
        appAuthorityKey = params.appAuthorityKey;
        verifyToken = params.verifyToken;
        userId = params.userId;
        deviceInfo = new DeviceInfo(context);
        // Overwrites whatever the DeviceInfo constructor set for the SDK name and version with the
        // tracker's values.
        deviceInfo.sdkName = session.verifyTracker.sdkName;
        deviceInfo.sdkVersion = session.verifyTracker.sdkVersion;
    }
}
