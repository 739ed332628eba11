package app.idcard.reader;

import android.app.Activity;

import com.eidlink.idocr.sdk.bean.EidlinkResult;
import com.eidlink.idocr.sdk.listener.OnGetResultListener;
import com.drarato.identity.readcard.bean.HardwareInfo;

/**
 * 读取结果监听器
 */
public class ReadResultListener extends OnGetResultListener {
    public final IdCardReaderImpl session;
    public final HardwareInfo info;

    public ReadResultListener(IdCardReaderImpl session, HardwareInfo info) {
        this.session = session;
        this.info = info;
    }

    @Override
    public void onSuccess(EidlinkResult result) {
        // Cleared before the UI hop, so it is reset even when the activity is gone.
        IdCardReaderImpl.setActiveFlag(session, false);
        try {
            Activity activity = session.activity;
            // Callbacks are dropped while the activity is missing or finishing, or no listener is
            // set.
            if (activity != null && !activity.isFinishing() && session.resultListener != null) {
                // SDK callbacks may arrive off the UI thread; the result is delivered on it.
                session.activity.runOnUiThread(new SuccessCallbackTask(session, result, info));
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onFailed(int errorCode, String message, String s) {
        try {
            Activity activity = session.activity;
            if (activity != null && !activity.isFinishing() && session.resultListener != null) {
                session.activity.runOnUiThread(new FailureCallbackTask(session, errorCode, message, info));
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onStart() {
        try {
            Activity activity = session.activity;
            if (activity != null && !activity.isFinishing() && session.resultListener != null) {
                session.activity.runOnUiThread(new StartRunnable(session));
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onApdu() {
        // 无任何处理
    }
}
