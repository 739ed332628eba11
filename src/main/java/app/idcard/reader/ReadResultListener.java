/*
 * Receives eID SDK read callbacks and forwards each to the UI thread as a task: onStart as
 * StartRunnable, onSuccess as SuccessCallbackTask and onFailed as FailureCallbackTask, each
 * carrying the HardwareInfo built for this read. Forwarding is skipped when the activity is null
 * or finishing or no result listener is set, and any exception thrown while posting is swallowed.
 */
package app.idcard.reader;

import android.app.Activity;

import com.eidlink.idocr.sdk.bean.EidlinkResult;
import com.eidlink.idocr.sdk.listener.OnGetResultListener;
import com.drarato.identity.readcard.bean.HardwareInfo;

/**
 * 读取结果监听器
 */
public class ReadResultListener extends OnGetResultListener {
    public final IdCardReaderImpl reader;
    public final HardwareInfo info;

    public ReadResultListener(IdCardReaderImpl reader, HardwareInfo info) {
        this.reader = reader;
        this.info = info;
    }

    @Override
    public void onSuccess(EidlinkResult result) {
        // Cleared before the activity check, so it happens even when the success is not delivered.
        IdCardReaderImpl.setActiveFlag(reader, false);
        try {
            Activity activity = reader.activity;
            if (activity != null && !activity.isFinishing() && reader.resultListener != null) {
                reader.activity.runOnUiThread(new SuccessCallbackTask(reader, result, info));
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onFailed(int errorCode, String message, String s) {
        try {
            Activity activity = reader.activity;
            if (activity != null && !activity.isFinishing() && reader.resultListener != null) {
                reader.activity.runOnUiThread(new FailureCallbackTask(reader, errorCode, message, info));
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onStart() {
        try {
            Activity activity = reader.activity;
            if (activity != null && !activity.isFinishing() && reader.resultListener != null) {
                reader.activity.runOnUiThread(new StartRunnable(reader));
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
