/*
 * Caches the build display string, the OS release and the SDK level from android.os.Build on first
 * read. Strings are reread while the cached copy is empty, and the SDK level while it is zero.
 */
package baseinfo;

import android.os.Build;
import android.text.TextUtils;
import app.sdk.log.StringUtils;

final class BuildProps {

    private static String displayId = "";
    private static String release = "";
    private static int sdkVersion;

    static String getDisplay() {
        if (TextUtils.isEmpty(displayId)) {
            displayId = StringUtils.firstNonEmpty(Build.DISPLAY, "");
        }
        return displayId;
    }

    static String getRelease() {
        if (TextUtils.isEmpty(release)) {
            release = StringUtils.firstNonEmpty(Build.VERSION.RELEASE, "");
        }
        return release;
    }

    static int getSdkVersion() {
        if (sdkVersion == 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion;
    }


}
