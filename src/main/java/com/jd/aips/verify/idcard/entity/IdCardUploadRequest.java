/*
 * Request carrying OCR-read ID-card fields under a card token. Unlike the other requests here, it
 * extends VerifyRequest directly, so it has no face-SDK fields and leaves the device info name and
 * version as the superclass set them.
 */
package com.jd.aips.verify.idcard.entity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jd.aips.verify.api.VerifyRequest;
import com.jd.aips.verify.idcard.IdCardVerifySession;

public class IdCardUploadRequest extends VerifyRequest {

    static final long serialVersionUID = -6396590841409180716L;

    /**
     * Only the token is set by the constructor; every other field stays an empty string until a
     * caller fills it in.
     */
    public String idCardToken = "";
    // 姓名，身份证号，民族，性别，地址
    public String idCard_Name = "";
    public String idCard_No = "";
    public String idCard_Nation = "";
    public String idCard_Sex = "";
    public String idCard_Addr = "";

    //OCR的其它信息
    public String validDate="";
    public String issuingAuthority = "";
    public IdCardUploadRequest(@NonNull Context appContext,
                               @NonNull IdCardVerifySession session,
                               @NonNull String idCardToken) {
        super(appContext, session);
        this.idCardToken = idCardToken;
    }
}
