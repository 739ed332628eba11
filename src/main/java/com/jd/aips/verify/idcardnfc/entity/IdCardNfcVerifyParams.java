/*
 * Built from a Bundle through SdkVerifyParams, adding the NFC checks on top of the base
 * validation.
 */
package com.jd.aips.verify.idcardnfc.entity;

import android.os.Bundle;

import com.jd.aips.verify.SdkVerifyParams;
import com.jd.aips.verify.idcardnfc.IdCardNfcVerifyConfig;

public class IdCardNfcVerifyParams extends SdkVerifyParams<IdCardNfcVerifyConfig> {

    static final long serialVersionUID = 1L;

    public IdCardNfcVerifyParams(Bundle bundle) {
        super(bundle);
    }

    @Override
    public boolean validateParams() {
        // The checks short-circuit in order: verifyConfig is read only after the base check
        // passes, and a null idcardNfcSdk fails before its config is read.
        return super.validateParams()
                && verifyConfig.idcardNfcSdk != null
                && verifyConfig.idcardNfcSdk.config != null;
    }
}
