/*
 * Wraps android.util.Log behind static per-level switches that all start false, so nothing is
 * written until setEnabled(true) runs or a flag is set directly.
 */
package app.sdk.log;

import android.util.Log;

public class LogHelper {

    public static boolean errorEnabled;

    public static boolean warnEnabled;

    public static boolean infoEnabled;

    public static boolean debugEnabled;

    public static boolean stackTraceEnabled;

    public static void error(String tag, String message) {
        if (errorEnabled) {
            Log.e(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable exception) {
        if (errorEnabled) {
            Log.e(tag, message, exception);
        }
    }

    public static void info(String tag, String message) {
        if (infoEnabled) {
            Log.i(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (warnEnabled) {
            Log.w(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Sets the four level flags together but leaves stackTraceEnabled unchanged, so stack dumps
     * need their own switch.
     */
    public static void setEnabled(boolean enabled) {
        errorEnabled = enabled;
        warnEnabled = enabled;
        infoEnabled = enabled;
        debugEnabled = enabled;
    }

    /**
     * The stack dump requires both debugEnabled and stackTraceEnabled, and it follows the message
     * as a second debug line with the same tag.
     */
    public static void debugWithStack(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
            if (stackTraceEnabled) {
                Log.d(tag, buildStackTrace());
            }
        }
    }

    private static String buildStackTrace() {
        try {
            // The captured array includes frames for getStackTrace and this helper ahead of the
            // caller's frames, so the dump opens with logger internals.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StringBuilder builder = new StringBuilder();
            builder.append("stacktrace: ");
            builder.append("\n");
            for (StackTraceElement element : stackTrace) {
                builder.append(element.toString());
                builder.append("\n");
            }
            return builder.toString();
        } catch (Throwable e) {
            //ignore
        }
        // Reached only when building the text throws, in which case an empty line is logged.
        return "";
    }

}
