/*
 * Request that pairs an ID-card token with the holder's name and ID number, on top of the face-SDK
 * fields from IdCardBaseRequest. Its strings default to empty. The strategy map and the face-data
 * list default to shared immutable empty collections until a caller replaces them.
 */
package com.jd.aips.verify.idcard.entity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jd.aips.verify.idcard.IdCardVerifySession;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class IdCardCompareRequest extends IdCardBaseRequest {

    static final long serialVersionUID = -2846203914361816059L;
    // 身份证标识id
    public String idCardToken = "";
    // 身份证 姓名
    public String name = "";
    // 身份证 身份证号
    public String idCard = "";
    // 验证策略，预留
    public Map<String, Object> verifyStrategy = Collections.EMPTY_MAP;

    /**
     * Like verifyStrategy, this starts as the shared immutable empty list, so assign a new list
     * rather than adding to it; add on it throws UnsupportedOperationException.
     */
    public List<String> faceData = Collections.EMPTY_LIST;

    public IdCardCompareRequest(@NonNull Context appContext,
                                @NonNull IdCardVerifySession session,
                                String faceSDK, String faceSDKVersion,
                                String idCardToken, String name, String idCard) {
        super(appContext, session, faceSDK, faceSDKVersion);

        // The constructor arguments overwrite the "" defaults, so a null passed in is stored as
        // null.
        this.idCardToken = idCardToken;
        // 姓名
        this.name = name;
        // 身份证号码
        this.idCard = idCard;
    }
}
