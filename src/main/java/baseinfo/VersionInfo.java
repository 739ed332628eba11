/*
 * Returns the app's version name from AppInfo.getVersionName for the given Context, logging it
 * under the shared BaseInfo.CoreInfo tag.
 */
package baseinfo;

import android.content.Context;
import app.sdk.log.LogHelper;

public class VersionInfo {
    public static String getVersionName(Context context){
        String s;
        // 获取App的版本名（versionName）
        s = AppInfo.getVersionName(context);
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getVersionName() --> " + s);
        return s;
    }
}
