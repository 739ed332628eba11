/*
 * Gives the API level of the Android system the app is running on.
 */
package com.jd.aips.common.utils;

import android.os.Build;

public class FsBaseInfoUtils {

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
