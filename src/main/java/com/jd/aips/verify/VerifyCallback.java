/*
 * SdkVerifyEngine calls this at most once per launch, from callbackFinishSDK, with the JSON built
 * by buildReturnJson.
 */
package com.jd.aips.verify;

import android.os.Bundle;

/**
 * The one result of a launch: code, message, a JSON of code, message and verify id, and the data.
 */
public interface VerifyCallback {

    void onResult(int code, String message, String returnJson, Bundle extras);
}
