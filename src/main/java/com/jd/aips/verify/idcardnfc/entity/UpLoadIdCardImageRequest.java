/*
 * A request body that pairs the server's verify id with a card image, on top of the common
 * VerifyRequest fields.
 */
package com.jd.aips.verify.idcardnfc.entity;

import android.content.Context;

import com.jd.aips.verify.api.VerifyRequest;
import com.jd.aips.verify.idcardnfc.IdCardNfcVerifySession;

public class UpLoadIdCardImageRequest extends VerifyRequest {

    static final long serialVersionUID = 1L;

    public String serverVerifyId;
    /**
     * Stored as given; the constructor neither encodes nor checks the image text.
     */
    public String idcardImage;

    public UpLoadIdCardImageRequest(Context context, IdCardNfcVerifySession session, String serverVerifyId, String idcardImage) {
        super(context, session);
        this.serverVerifyId = serverVerifyId;
        this.idcardImage = idcardImage;
    }
}
