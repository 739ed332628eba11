/*
 * Declares the single result callback that IdentityVerityEngine calls on the main thread, at most
 * once per check.
 */
package com.selroza.risk.identity.verify;

import android.os.Bundle;

public interface IdentityVerityCallback {

    /**
     * The one answer of a check: the flow's type, its status code, message, data, and ext, a JSON
     * of code, msg and verifyId.
     */
    void onVerifyResult(int type, String statusCode, String msg, Bundle bundle, String ext);
}
