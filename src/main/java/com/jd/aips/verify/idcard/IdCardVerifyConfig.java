/*
 * The verify config type for card verification: normal and looser detector thresholds, plus the
 * camera flow's settings, each found under its field name.
 */
package com.jd.aips.verify.idcard;

import com.jd.aips.verify.config.IdCardOcrSdk;
import com.jd.aips.verify.config.VerificationSdk;

import java.io.Serializable;

public class IdCardVerifyConfig implements Serializable {

    public IdCardOcrSdk idcardOcrSdk;
    public IdCardOcrSdk idcardOcrSdkDowngraded;
    public VerificationSdk verificationSdk;
}
