/*
 * Public entry point for device facts. Each method forwards to the matching DeviceHelper getter,
 * logs the value with LogHelper.debugWithStack and returns it unchanged. Context-taking methods
 * pass the Context straight through, so DeviceHelper's fallbacks reach callers as they are: an
 * empty string, density 1.0, or fixed screen sizes.
 */
package baseinfo;

import android.content.Context;
import app.sdk.log.LogHelper;

import java.util.Arrays;

public class DeviceDetails {

    /**
     * 获取品牌
     */
    public static String getBrand(){
        String s;
        //手机品牌
        s = DeviceHelper.getBrand();
        // Every getter here logs under the tag BaseInfo.CoreInfo, the same tag OsInfo and
        // VersionInfo use, so one filter shows all of them.
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getBrand() --> " + s);
        return s;
    }

    /**
     * 像素密度
     */
    public static float getDensity(Context context){
        float s;
        // A null Context or unreadable display metrics gives 1.0 here, not an error.
        s = DeviceHelper.getDensity(context);
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getDensity() --> " + s);
        return s;
    }

    /**
     * 获取设备名
     */
    public static String getDeviceName(){
        String s;
        s = DeviceHelper.getDeviceName();
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getDeviceName() --> " + s);
        return s;
    }

    /**
     * 获取厂商名称
     */
    public static String getManufacturer(){
        String s;
        // 手机厂商
        s = DeviceHelper.getManufacturer();
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getManufacture() --> " + s);
        return s;
    }

    /**
     * 获取手机型号
     */
    public static String getModel(){
        String s;
        // 手机型号
        s = DeviceHelper.getModel();
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getModel() --> " + s);
        return s;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context){
        String s;
        // Possible results are "", none, wifi, enterNet, 5g, 4g, 3g, 2g and mobile; see
        // DeviceHelper.getNetworkType for how one is chosen.
        s = DeviceHelper.getNetworkType(context);
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getNetworkType() --> " + s);
        return s;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context){
        int s;
        // Pixel height from the current display metrics, or 320 when DeviceHelper cannot read
        // them.
        s = DeviceHelper.getScreenHeight(context);
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getScreenHeight() --> " + s);
        return s;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context){
        int s;
        // Pixel width from the current display metrics, or 240 when DeviceHelper cannot read them.
        s = DeviceHelper.getScreenWidth(context);

        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getScreenWidth() --> " + s);
        return s;
    }

    /**
     * 获取CPU架构
     */
    public static String[] getSupportedABIs(){
        String[] s;
        s=DeviceHelper.getSupportedABIs();
        // Arrays.toString logs the array's elements; concatenating the array itself would log only
        // its type and identity hash.
        LogHelper.debugWithStack("BaseInfo.CoreInfo", "getSuppportedABIs() --> " + Arrays.toString(s));
        return s;
    }
}
