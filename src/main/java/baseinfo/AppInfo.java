/*
 * Reads the app's own versionName from the package manager; it never returns null and never
 * throws.
 */
package baseinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfo {

    /**
     * The app's versionName, "" when it has none or can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
