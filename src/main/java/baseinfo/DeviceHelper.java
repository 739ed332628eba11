/*
 * Reads device facts from android.os.Build, a system property, the display metrics and the
 * connectivity and telephony services. The identity getters cache their result in static fields,
 * while the Context-based getters recompute on every call. getNetworkType sorts the active
 * connection by checking Wi-Fi, then Ethernet, then falling back to a cellular generation from
 * getMobileDataType. In the Context-based lookups, a null Context or a thrown exception is logged
 * and becomes an empty string, null or a fixed default rather than an exception for the caller.
 */
package baseinfo;

import static android.net.ConnectivityManager.TYPE_ETHERNET;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GSM;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_NR;
import static android.telephony.TelephonyManager.NETWORK_TYPE_TD_SCDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import app.sdk.log.LogHelper;
import baseinfo.util.PropertyHelper;
import app.sdk.log.StringUtils;

final class DeviceHelper {


    /**
     * Lazy caches. An empty string means not read yet, so an empty Build value is looked up again
     * on every call.
     */
    private static String deviceName = "";
    private static String manufacturer = "";
    private static String brand = "";
    private static String model = "";
    /**
     * Null or zero length means not read yet; getSupportedABIs fills it.
     */
    private static String[] supportedABIs;

    /**
     * Maps TelephonyManager.getNetworkType() to a label: NR gives 5g, LTE gives 4g, the listed
     * older radio types give 2g or 3g, and any other code, including an unknown one, gives mobile.
     * Returns "" when the Context is null, the service is missing or the lookup throws.
     */
    private static String getMobileDataType(Context context) {
        if (context == null) {
            LogHelper.warn("DeviceInfo", "context is null");
            return "";
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                switch (telephonyManager.getNetworkType()) {
                    case NETWORK_TYPE_NR:
                        return "5g";
                    case NETWORK_TYPE_LTE:
                        return "4g";
                    case NETWORK_TYPE_CDMA:
                    case NETWORK_TYPE_EDGE:
                    case NETWORK_TYPE_GSM:
                    case NETWORK_TYPE_IDEN:
                    case NETWORK_TYPE_GPRS:
                    case NETWORK_TYPE_1xRTT:
                        return "2g";
                    case NETWORK_TYPE_EVDO_0:
                    case NETWORK_TYPE_EVDO_A:
                    case NETWORK_TYPE_EVDO_B:
                    case NETWORK_TYPE_EHRPD:
                    case NETWORK_TYPE_HSDPA:
                    case NETWORK_TYPE_HSUPA:
                    case NETWORK_TYPE_HSPA:
                    case NETWORK_TYPE_UMTS:
                    case NETWORK_TYPE_TD_SCDMA:
                    case NETWORK_TYPE_HSPAP:
                        return "3g";
                    default:
                        return "mobile";
                }
            }
        } catch (Throwable th) {
            // Throwable is caught, so errors as well as exceptions from the telephony call end in
            // the empty result below.
            LogHelper.error("DeviceInfo", "An exception happends when call getMobileDataType()", th);
        }
        return "";
    }

    static String getDeviceName() {
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = StringUtils.firstNonEmpty(Build.DEVICE, "");
        }
        return deviceName;
    }

    static String getManufacturer() {
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = StringUtils.firstNonEmpty(Build.MANUFACTURER, "");
        }
        return manufacturer;
    }

    static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = StringUtils.firstNonEmpty(Build.BRAND, "");
        }
        return brand;
    }

    /**
     * For one brand, compared ignoring case, the ro.product.marketname system property is tried
     * first. If that brand does not match, or the property comes back empty, Build.MODEL is used
     * instead. Whichever value is non-empty is cached for later calls.
     */
    static String getModel() {
        if (TextUtils.isEmpty(model)) {
            if ("xiaomi".equalsIgnoreCase(getBrand())) {
                model = PropertyHelper.getProperty("ro.product.marketname", "");
            }
            if (TextUtils.isEmpty(model)) {
                model = StringUtils.firstNonEmpty(Build.MODEL, "");
            }
        }
        return model;
    }

    static float getDensity(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics == null ? 1.0f : displayMetrics.density;
    }

    /**
     * Returns the cached array itself, not a copy, so a caller that writes into it changes what
     * later calls return.
     */
    static String[] getSupportedABIs() {
        if (supportedABIs == null || supportedABIs.length == 0) {
            // From LOLLIPOP on, the platform's list is used. Older levels build a one-element
            // array from CPU_ABI, or a two-element array when CPU_ABI2 is non-empty, with the
            // primary ABI first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportedABIs = Build.SUPPORTED_ABIS;
            } else {
                String cpuAbi2 = Build.CPU_ABI2;
                if (TextUtils.isEmpty(cpuAbi2)) {
                    supportedABIs = new String[]{Build.CPU_ABI};
                } else {
                    supportedABIs = new String[]{Build.CPU_ABI, cpuAbi2};
                }
            }
        }
        return supportedABIs;
    }

    static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // 240 is the fallback when getDisplayMetrics returns null.
        return displayMetrics == null ? 240 : displayMetrics.widthPixels;
    }

    static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics == null ? 320 : displayMetrics.heightPixels;
    }

    /**
     * Shared by the density and screen-size getters. Null means the Context was null or
     * getResources() threw, and each caller substitutes its own default.
     */
    static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            LogHelper.warn("DeviceInfo", "context is null");
            return null;
        }
        try {
            return context.getResources().getDisplayMetrics();
        } catch (Exception e) {
            LogHelper.error("DeviceInfo", "An exception happends when call getDisplayMetricsObject()", e);
            return null;
        }
    }

    /**
     * Returns none when there is no active network or it is not available. Otherwise it returns
     * wifi or enterNet when that transport is connected or connecting, and for anything else the
     * cellular label from getMobileDataType. "" means the Context or the service was missing or
     * the first lookup threw.
     */
    static String getNetworkType(Context context) {
        if (context == null) {
            LogHelper.warn("DeviceInfo", "context is null");
            return "";
        }
        ConnectivityManager connectivityMgr;
        try {
            connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service gives "", which stays distinct from "none", the result for no
            // usable network.
            if (connectivityMgr == null) {
                return "";
            }
            NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "none";
            }
            if (!networkInfo.isAvailable()) {
                return "none";
            }
        } catch (Throwable th) {
            LogHelper.error("DeviceInfo", "An exception happends when call getNetworkType()", th);
            return "";
        }

        // Each transport check has its own try block, so a failure while checking Wi-Fi still lets
        // the Ethernet and mobile checks run. CONNECTING counts as present, so a link still being
        // set up already reports its type.
        try {
            NetworkInfo networkInfoWIFI = connectivityMgr.getNetworkInfo(TYPE_WIFI);
            if (networkInfoWIFI != null && networkInfoWIFI.getState() != null) {
                State stateWIFI = networkInfoWIFI.getState();
                if (stateWIFI == State.CONNECTED || stateWIFI == State.CONNECTING) {
                    return "wifi";
                }
            }
        } catch (Throwable th) {
            LogHelper.error("DeviceInfo", "An exception happends when call getNetworkType()", th);
        }
        // Any active network that is neither Wi-Fi nor Ethernet, whatever its transport, falls
        // through to the telephony label after this check.
        try {
            NetworkInfo networkInfoEthernet = connectivityMgr.getNetworkInfo(TYPE_ETHERNET);
            if (networkInfoEthernet != null && networkInfoEthernet.getState() != null) {
                State stateEthernet = networkInfoEthernet.getState();
                if (stateEthernet == State.CONNECTED || stateEthernet == State.CONNECTING) {
                    return "enterNet";
                }
            }
        } catch (Throwable th) {
            LogHelper.error("DeviceInfo", "An exception happends when call getNetworkType()", th);
        }

        // 2g、3g、4g、5g
        return getMobileDataType(context);
    }
}
