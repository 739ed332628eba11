/*
 * Runs on the UI thread to set the reader's read-requested flag and pass an SDK read failure, with
 * its hardware info, to the result listener.
 */
package app.idcard.reader;

import com.drarato.identity.readcard.bean.HardwareInfo;

/**
 * 失败回调任务
 */
public class FailureCallbackTask implements Runnable {
    public final IdCardReaderImpl reader;
    public final int errorCode;
    public final String message;
    public final HardwareInfo info;

    public FailureCallbackTask(IdCardReaderImpl reader, int errorCode, String message, HardwareInfo info) {
        this.reader = reader;
        this.errorCode = errorCode;
        this.message = message;
        this.info = info;
    }

    @Override
    public void run() {
        IdCardReaderImpl.setReadRequested(reader, true);
        // There is no null check here; the code that posts this task checks resultListener first.
        reader.resultListener.onFailed(errorCode, message, info);
    }
}
