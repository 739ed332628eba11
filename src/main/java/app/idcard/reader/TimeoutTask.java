/*
 * A TimerTask that, when fired, moves to the UI thread and reports timeout error -10002 with an
 * empty hardware ID to the current result listener, then cancels the reader's timer.
 */
package app.idcard.reader;

import com.drarato.identity.readcard.bean.HardwareInfo;
import com.drarato.identity.readcard.listener.OnResultListener;

import java.util.TimerTask;

import app.idcard.message.ErrorMessages;

/**
 * 超时任务
 */
public class TimeoutTask extends TimerTask {
    public final IdCardReaderImpl reader;

    public TimeoutTask(IdCardReaderImpl reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // Nothing is reported or cancelled if the activity is null or finishing.
        if (reader.activity == null || reader.activity.isFinishing()) {
            return;
        }

        final HardwareInfo info = new HardwareInfo();
        info.setHardWareId("");

        reader.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the UI task runs, not when the timer fires; with no
                // listener, neither the failure nor cancelTimer happens.
                OnResultListener listener = reader.resultListener;
                if (listener != null) {
                    listener.onFailed(-10002, ErrorMessages.getMessage(-10002), info);
                    reader.cancelTimer();
                }
            }
        });
    }
}
