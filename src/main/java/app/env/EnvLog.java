/*
 * Writes debug and info lines to the Android log only when EnvConfig reports the test environment,
 * which is re-resolved by reflection on each call.
 */
package app.env;

import android.util.Log;

/**
 * 内置log实现
 */
public class EnvLog {
    public static void debug(String tag, String message) {
        if (EnvConfig.isTestEnv()) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (EnvConfig.isTestEnv()) {
            Log.i(tag, message);
        }
    }
}
