/*
 * Wraps the eID SDK behind ReadCardService, with one shared instance held in Holder. All three
 * initSDK overloads funnel into initialize, which checks the app id and, if it is accepted, builds
 * the SDK whose SdkInitListener sets isSdkInitialized. readIdCard only stores the activity,
 * listener, count and timeout. A later setActive(true) relies on those values and on a completed
 * init to arm a one-shot TimeoutTask, while getNfcState works without init.
 */
package app.idcard.reader;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.nfc.NfcAdapter;

import com.eidlink.idocr.sdk.EidLinkSE;
import com.eidlink.idocr.sdk.EidLinkSEFactory;
import com.eidlink.idocr.sdk.bean.EidlinkInitParams;
import com.eidlink.idocr.sdk.listener.OnEidInitListener;
import com.drarato.identity.readcard.NFCState;
import com.drarato.identity.readcard.bean.HardwareInfo;
import com.drarato.identity.readcard.bean.InitParam;
import com.drarato.identity.readcard.listener.OnResultListener;
import com.drarato.identity.service.ReadCardService;

import app.statusbar.ResourceCleaner;
import app.idcard.message.ErrorMessages;
import report.ReportUploader;
import app.util.CacheUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Timer;

public class IdCardReaderImpl implements ReadCardService {
    public EidLinkSE eidSdk;
    public Activity activity;
    public InitParam initParam;
    public Timer timer = null;
    /**
     * Seconds further reads wait after a successful one.
     */
    public int retryLimit = 3;
    public boolean isOnFront = true;
    public OnResultListener resultListener;
    public int readTimeout = 10;
    public boolean isSdkInitialized = false;

    // 静态内部类实现单例模式
    public static class Holder {
        public static final IdCardReaderImpl INSTANCE = new IdCardReaderImpl();
    }

    public boolean isRuning = false;
    /**
     * Cleared for the pause after a successful read, set again when it ends or a read fails.
     */
    public boolean readRequested = true;

    /**
     * Sets the flag on the reader passed in, so it works for any instance and not only
     * Holder.INSTANCE.
     */
    public static void setReadRequested(IdCardReaderImpl reader, boolean requested) {
        reader.readRequested = requested;
    }

    public static void setActiveFlag(IdCardReaderImpl reader, boolean active) {
        reader.isRuning = active;
    }

    @Override
    public String getSdkVersion() {
        return "v2.4.1";
    }

    @Override
    public NFCState getNfcState(Activity activity) {
        // A null activity gives NOT_SUPPORT. A brand whose string contains lowercase "mi"
        // (case-sensitive) must pass isMiHasPermission or gets PERMISSION_OFF_MIUI. After that, a
        // missing adapter or any exception gives NOT_SUPPORT, and isEnabled chooses OPENED or
        // CLOSED.
        boolean flag = false;
        if (null != activity) {
            if (android.os.Build.BRAND.contains("mi")) {
                flag = isMiHasPermission(activity);
            } else {
                flag = true;
            }

            if (!flag) {
                return NFCState.PERMISSION_OFF_MIUI;
            } else {

                try {
                    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
                    if (null == adapter) {
                        return NFCState.NOT_SUPPORT;
                    } else {
                        if (adapter.isEnabled()) {
                            return NFCState.OPENED;
                        } else {
                            return NFCState.CLOSED;
                        }
                    }
                } catch (Exception e) {
                    return NFCState.NOT_SUPPORT;
                }
            }
        } else {
            return NFCState.NOT_SUPPORT;
        }


    }

    /**
     * Calls AppOpsManager.checkOpNoThrow by reflection with the fixed op, this app's uid and
     * package, and only MODE_ALLOWED counts as permitted. Below KITKAT the manager stays null,
     * getClass throws, and the catch returns false, as it does for any reflection failure.
     */
    private boolean isMiHasPermission(Activity activity) {
        try {
            AppOpsManager appOpsManager = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            }
            Method method = appOpsManager.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            int op = 10016;
            int result = (int) method.invoke(appOpsManager, op, android.os.Process.myUid(), activity.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void initSDK(Context context, String appId, String sdkIp, int port, int envIdCode, int
            readCount, com.drarato.identity.listener.OnResultListener listener) {
        // Only this overload sets a read count; the other two leave it as InitParam's constructor
        // sets it.
        InitParam param = new InitParam(appId, sdkIp, port, envIdCode);
        param.setReadCount(readCount);
        initialize(context, param, listener);
    }

    @Override
    public void initSDK(Context context, InitParam param, com.drarato.identity.listener.OnResultListener listener) {
        initialize(context, param, listener);
    }

    @Override
    public void initSDK(Context context, String appId, String sdkIp, int port, int envIdCode,
            com.drarato.identity.listener.OnResultListener listener) {
        InitParam param = new InitParam(appId, sdkIp, port, envIdCode);
        initialize(context, param, listener);
    }

    public final void initialize(Context context, InitParam param,
            final com.drarato.identity.listener.OnResultListener listener) {
        // A null param is replaced so the getters below always have an object to read.
        this.initParam = (param != null ? param : new InitParam("", "", 0, 0));
        // Reset so that setActive(true) reports -60000 until SdkInitListener.onSuccess runs for
        // this init.
        this.isSdkInitialized = false;

        // 初始化绘制文字所用的画笔
        IdentityCardHandler.Holder.INSTANCE.initSdk(context);

        // The uploader gets only a weak reference, so it does not keep the context from being
        // collected.
        WeakReference<Context> reference = new WeakReference<Context>(context);
        ReportUploader.contextRef = reference;
        ReportUploader.init();

        // 校验 appId 是否为允许使用的应用
        String saltedAppId = initParam.getAppId() + "804995f64e5859a7";
        if (!(CacheUtils.sha256Hex(saltedAppId).equals("bc4c2902e8cdfd11bff1407f733d0c3bbfa9f1153854b416fe83979bff4f7cb1")
                || CacheUtils.sha256Hex(saltedAppId).equals("ae1a22250cbdae41a78bc288f59c0900769e1e9c515d9c066bad841238c4018b"))) {
            if (listener != null) {
                listener.onFailed(-1);
            }
        } else {
            this.eidSdk = EidLinkSEFactory.getEidLinkSE(new EidlinkInitParams(context, initParam.getAppId(), initParam.getIp(), initParam.getPort(), initParam.getEnvIdCode()), new SdkInitListener(listener));
        }
    }

    /**
     * Hands the eID SDK's init result to the caller's listener.
     */
    public class SdkInitListener implements OnEidInitListener {
        private final com.drarato.identity.listener.OnResultListener listener;

        public SdkInitListener(com.drarato.identity.listener.OnResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess() {
            // The flag is set before the caller is notified, so a setActive(true) issued from the
            // caller's onSuccess already passes the init check.
            isSdkInitialized = true;
            eidSdk.setReadCount(initParam.getReadCount());

            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onFailed(int errorCode) {
            isSdkInitialized = false;

            if (listener != null) {
                listener.onFailed(errorCode);
            }
        }
    }

    @Override
    public void readIdCard(Activity activity, int readTimeOut, int count, OnResultListener listener) {
        // Null arguments or a finishing activity are ignored silently, keeping earlier values. No
        // read starts here; setActive(true) arms the timeout, and count is stored as retryLimit.
        if (null != activity && null != listener && !activity.isFinishing()) {
            this.activity = activity;
            this.resultListener = listener;
            isOnFront = true;
            this.retryLimit = count;
            this.readTimeout = readTimeOut;
        }
    }

    @Override
    public void releaseResources() {
        // Does nothing until an SDK object exists; ResourceCleaner's executor is shut down
        // together with it.
        if (this.eidSdk != null) {
            this.eidSdk.release();
            ResourceCleaner.shutdownExecutor();
        }
    }

    /**
     * false only marks the reader idle and leaves any pending timer alone. true needs a successful
     * init, otherwise -60000 is reported with an empty hardware id to the listener, if there is
     * one.
     */
    public void setActive(boolean active) {
        this.isRuning = active;

        if (!active) {
            return;
        }

        if (!this.isSdkInitialized) {
            HardwareInfo info = new HardwareInfo();
            info.setHardWareId("");
            if (this.resultListener != null) {
                this.resultListener.onFailed(-60000, ErrorMessages.getMessage(-60000), info);
            }
            return;
        }

        // Cancelling first keeps at most one TimeoutTask pending when setActive(true) is called
        // repeatedly.
        cancelTimer();

        try {
            // Values outside 1 to 59 seconds, for example 0 or 60, fall back to 10.
            if (this.readTimeout < 1 || this.readTimeout > 59) {
                this.readTimeout = 10;
            }

            // Without a listener or a live activity no timer is armed, though isRuning stays true.
            if (this.resultListener != null && this.activity != null && !this.activity.isFinishing()) {
                this.timer = new Timer();
                // The delay is in milliseconds, e.g. readTimeout 10 gives 10000 ms.
                this.timer.schedule(new TimeoutTask(this), (readTimeout * 1000));
            }
        } catch (Throwable t) {
        }
    }

    /**
     * The field is nulled because a cancelled java.util.Timer rejects new tasks, so setActive must
     * build a fresh one.
     */
    public final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

}
