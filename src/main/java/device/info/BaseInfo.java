/*
 * Static facade that keeps the collaborators from an SdkConfig passed to init and serves device
 * and OS details through gated getters. Brand, model, manufacturer, device name and network type
 * are read only after the privacy check agrees and the app is in the foreground. Screen values
 * depend on isDensityCheckPassed. Every real read goes through onPrivacyCalled, which records it
 * with the EventRecorder and forwards it according to the config's reportMode. init must run
 * first: until then every checker is null, so gated getters return their empty cached strings or
 * fixed defaults.
 */
package device.info;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.callback.ListenerHolder;
import app.sdk.log.LogHelper;
import baseinfo.DeviceDetails;
import baseinfo.OsInfo;
import baseinfo.VersionInfo;
import device.info.report.MsgBridge;
import device.info.util.ProcessUtil;

public class BaseInfo {
    private static SdkConfig config;
    private static Context context;
    private static PrivacyCheck privacyCheck;
    private static BackForegroundCheck backForegroundCheck;
    private static DensityCheck densityCheck;
    private static IdProvider idProvider;
    private static EventRecorder eventRecorder;
    private static Callback callback;
    /**
     * initialized is set only at the very end of a successful init, so a call rejected for a null
     * config or context can be retried.
     */
    private static boolean initialized;
    /**
     * Stays true until init inspects the process name. Both init and onPrivacyCalled skip
     * reporting when it is false.
     */
    private static boolean mainProcess = true;
    /**
     * These caches start empty and are filled on the first allowed read. Later calls reuse the
     * value without reading or reporting again, except networkType, which is refreshed on every
     * allowed call.
     */
    private static String osName = "";
    private static String deviceName = "";
    private static String manufacturer = "";
    private static String brand = "";
    private static String model = "";
    private static String networkType = "";

    public static int getSdkVersion() {
        return OsInfo.getAndroidSDKVersion();
    }

    public static String getSdkVersionName() {
        return OsInfo.getAndroidVersion();
    }

    public static SdkConfig getConfig() {
        return config;
    }

    public static Context getContext() {
        return context;
    }

    public static float getDensity() {
        // When screen reads are not allowed, a neutral density of 1.0 is returned and nothing is
        // reported.
        if (!isDensityCheckPassed()) return 1.0F;
        float density = DeviceDetails.getDensity(context);
        onPrivacyCalled("Density", "屏幕密度", String.valueOf(density));
        return density;
    }

    public static String getDeviceId(){
        // A non-empty id from the IdProvider wins; getId is called twice, once to test it and once
        // to return it. Otherwise the app version name from the stored context is returned.
        if(idProvider != null && !TextUtils.isEmpty(idProvider.getId())){
            return idProvider.getId();
        }
        return  VersionInfo.getVersionName(context);
    }

    public static String getBrand() {
        // With no consent or while in the background, the cached value is returned. That is empty
        // if it was never fetched, and keeps the earlier value if it was.
        if(!isUserAgreed())  return brand;
        if(!isAppForeground()) return brand;
        if (TextUtils.isEmpty(brand)) {
            brand = DeviceDetails.getBrand();
            onPrivacyCalled("DeviceBrand", "设备品牌", brand);
        }
        return brand;
    }

    public static String[] getCpuAbis() {
        return DeviceDetails.getSupportedABIs();
    }

    public static String getManufacturer() {
        if(!isUserAgreed())  return manufacturer;
        if(!isAppForeground()) return manufacturer;
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = DeviceDetails.getManufacturer();
            onPrivacyCalled("Manufacture", "生产厂商", manufacturer);
        }
        return manufacturer;
    }

    public static String getModel() {
        if(!isUserAgreed())  return model;
        if(!isAppForeground()) return model;
        if (TextUtils.isEmpty(model)) {
            model = DeviceDetails.getModel();
            onPrivacyCalled("DeviceModel", "设备型号", model);
        }
        return model;
    }

    public static String getDeviceName() {
        if(!isUserAgreed())  return deviceName;
        if(!isAppForeground()) return deviceName;
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = DeviceDetails.getDeviceName();
            onPrivacyCalled("DeviceName", "设备名称", deviceName);
        }
        return deviceName;
    }

    public static String getNetworkType() {
        if(!isUserAgreed())  return networkType;
        if(!isAppForeground()) return networkType;
        // There is no emptiness check here, unlike the other getters, so every allowed call reads
        // the network type again and reports it again.
        networkType = DeviceDetails.getNetworkType(context);
        onPrivacyCalled("NetworkType", "网络类型", networkType);
        return networkType;
    }

    public static String getOsName() {
        // This is the only cached getter not gated by consent or foreground state. It is read and
        // reported on its first call even before init.
        if (TextUtils.isEmpty(osName)) {
            osName = OsInfo.getOSName();
            onPrivacyCalled("OSName", "系统名称", osName);
        }
        return osName;
    }

    public static int getScreenHeight() {
        // The fallback dimensions are 320 high and 240 wide, as in the width getter below.
        if (!isDensityCheckPassed()) return 320;
        int height = DeviceDetails.getScreenHeight(context);
        onPrivacyCalled("ScreenHeight", "屏幕高度", String.valueOf(height));
        return height;
    }

    public static int getScreenWidth() {
        if (!isDensityCheckPassed()) return 240;
        int width = DeviceDetails.getScreenWidth(context);
        onPrivacyCalled("ScreenWidth", "屏幕宽度", String.valueOf(width));
        return width;
    }

    /**
     * synchronized so concurrent callers cannot both pass the initialized check.
     * LogHelper.setEnabled runs before the null checks, so it applies even when init is rejected.
     */
    public synchronized static void init(SdkConfig config, boolean logger) {
        if (initialized) {
            Log.i("BaseInfo", "BaseInfo sdk has initialized.");
            return;
        }
        LogHelper.setEnabled(logger);
        if (config == null) {
            Log.w("BaseInfo", "config is null");
            return;
        }
        if (config.getContext() == null) {
            Log.w("BaseInfo", "context is null");
            return;
        }
        Log.i("BaseInfo", "init BaseInfo sdk: context=" + config.getContext() + ", enableLogger=" + logger);

        BaseInfo.config = config;

        context = config.getContext();
        privacyCheck = config.getPrivacyCheck();
        backForegroundCheck = config.getBackForegroundCheck();
        densityCheck = config.getDensityCheck();
        idProvider = config.getIdProvider();
        eventRecorder = config.getEventRecorder();
        callback = config.getCallback();

        initLogger();

        int pid = android.os.Process.myPid();
        String processName = ProcessUtil.getProcessName(pid);
        // 进程名包含 ":" 表示子进程
        mainProcess = !processName.contains(":");
        if (mainProcess) {
            if (eventRecorder != null) {
                MsgBridge.init();
                EventReporter.init(context);
                // Assumes the application context is an Application instance; the cast throws
                // otherwise.
                AppMonitor.attach((Application) context.getApplicationContext());
            }
        }
        initialized = true;
    }

    /**
     * A missing PrivacyCheck is treated as no consent. isUserAgreed on the checker may be called
     * twice, once for logging and once for the decision.
     */
    public static boolean isUserAgreed() {
        if (privacyCheck != null) {
            LogHelper.info("BaseInfo", "mIPrivacyCheck.isUserAgreed() -->  " + privacyCheck.isUserAgreed());
        }
        if (privacyCheck != null) {
            // privacyCheck.isUserAgreed()  为 true 代表用户同意隐私协议
            if (privacyCheck.isUserAgreed()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppForeground() {
        if (backForegroundCheck == null) {
            LogHelper.info("BaseInfo", "mIBackForegroundCheck is null");
        } else {
            LogHelper.info("BaseInfo", "mIBackForegroundCheck.isAppForeground() -->  " + backForegroundCheck.isAppForeground());
        }
        if (backForegroundCheck != null) {
            // backForegroundCheck.isAppForeground() 为 true 代表应用在前台
            if (backForegroundCheck.isAppForeground()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns early when name or content is empty, and a null or empty value is sent as "". The
     * recorder decides through recordEvent whether the read is forwarded at all.
     */
    private static void onPrivacyCalled(String name, String content, String value) {
        try {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) return;
            if (mainProcess && eventRecorder != null) {
                LogHelper.debug("BaseInfo", "onPrivacyCalled: " + content + ",value=" + value);
                long time = System.currentTimeMillis();
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                boolean isRecord = eventRecorder.recordEvent(name, content, value, time);
                if (isRecord) {
                    String sessionId = eventRecorder.getSessionId();
                    // getConfig is non-null here because eventRecorder is only set by init
                    // together with config. Mode 2 sends through MsgBridge, mode 1 through
                    // EventReporter, and any other mode, including the Builder default 0, only
                    // records.
                    int reportMode = getConfig().getReportMode();
                    if (reportMode == 2) {
                        MsgBridge.send(name, content, value, sessionId, time);
                    } else if (reportMode == 1) {
                        EventReporter.report(name, content, value, sessionId, time);
                    }
                }
            }
        } catch (Exception ignore) {
            // Errors are logged rather than thrown, so the calling getter still returns its value.
            LogHelper.error("BaseInfo", "", ignore);
        }
    }

    static void initLogger() {
        ListenerHolder.listener = new ListenerHolder.Listener() {
        };
    }

    public static boolean isDensityCheckPassed() {
        // With no DensityCheck, screen access falls back to user consent. When one is present,
        // only its answer counts and consent is ignored.
        if (densityCheck == null) {
            LogHelper.info("BaseInfo", "mIDensityRelateCheck is null");
            return isUserAgreed();
        } else {
            LogHelper.info("BaseInfo", "mIDensityRelateCheck.isOriginalCall() -->  " + densityCheck.isOriginalCall());
        }
        if (densityCheck != null) {
            // densityCheck.isOriginalCall() 为 true 时允许读取屏幕相关信息
            if (densityCheck.isOriginalCall()) {
                return true;
            }
        }
        return false;
    }
}
