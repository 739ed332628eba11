/*
 * Public OS getters that read through the BuildProps caches, log each value under the shared
 * BaseInfo.CoreInfo tag and return it. getOSName returns Build.DISPLAY, the build display string.
 */
package baseinfo;

import app.sdk.log.LogHelper;

public class OsInfo {

    /**
     * 获取Android SDK版本号
     */
    public static int getAndroidSDKVersion(){
        int s;
        // 获取Android SDK版本号
        s = BuildProps.getSdkVersion();
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getAndroidSDKVersion() --> " + s);
        return s;
    }

    /**
     * 获取Android版本号
     */
    public static String getAndroidVersion(){
        String s;
        // 获取Android OS版本号
        s = BuildProps.getRelease();
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getAndroidVersion() --> " + s);
        return s;
    }

    /**
     * 获取Android OS名称
     */
    public static String getOSName(){
        String s;
        // 获取Android OS名称
        s = BuildProps.getDisplay();
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getOSName() --> " + s);
        return s;
    }

}
