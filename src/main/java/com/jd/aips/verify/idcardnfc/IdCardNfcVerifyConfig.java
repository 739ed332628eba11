/*
 * Holds the NFC SDK settings, which IdCardNfcVerifyParams requires to be non-null.
 */
package com.jd.aips.verify.idcardnfc;

import com.jd.aips.verify.config.IdCardNfcSdk;

import java.io.Serializable;

public class IdCardNfcVerifyConfig implements Serializable {

    public IdCardNfcSdk idcardNfcSdk;
}
