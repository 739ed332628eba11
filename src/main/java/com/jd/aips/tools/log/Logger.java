/*
 * Writes warnings, with their stack traces, to the Android log under one shared tag.
 */
package com.jd.aips.tools.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "AIPS";

    public static void w(Throwable throwable, String message) {
        Log.w(TAG, message, throwable);
    }
}
