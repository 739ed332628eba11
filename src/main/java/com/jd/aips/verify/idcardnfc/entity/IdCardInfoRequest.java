/*
 * A request body that asks for a read's card data by the server's verify id. The common fields
 * come from VerifyRequest, built from the context and session.
 */
package com.jd.aips.verify.idcardnfc.entity;

import android.content.Context;

import com.jd.aips.verify.api.VerifyRequest;
import com.jd.aips.verify.idcardnfc.IdCardNfcVerifySession;

public class IdCardInfoRequest extends VerifyRequest {

    static final long serialVersionUID = 1L;

    public String serverVerifyId;

    public IdCardInfoRequest(Context context, IdCardNfcVerifySession session, String serverVerifyId) {
        super(context, session);
        this.serverVerifyId = serverVerifyId;
    }
}
