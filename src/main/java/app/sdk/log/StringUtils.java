/*
 * Returns preferred unless TextUtils.isEmpty sees it as null or zero-length; for example ("", "b")
 * gives "b", while (" ", "b") keeps " ".
 */
package app.sdk.log;

import android.text.TextUtils;

public final class StringUtils {

    public static String firstNonEmpty(String preferred, String fallback) {
        return TextUtils.isEmpty(preferred) ? fallback : preferred;
    }

}
