package app.idcard.reader;

import com.drarato.identity.readcard.bean.HardwareInfo;

/**
 * 失败回调任务
 */
public class FailureCallbackTask implements Runnable {
    public final IdCardReaderImpl session;
    public final int errorCode;
    public final String message;
    public final HardwareInfo info;

    public FailureCallbackTask(IdCardReaderImpl session, int errorCode, String message, HardwareInfo info) {
        this.session = session;
        this.errorCode = errorCode;
        this.message = message;
        this.info = info;
    }

    @Override
    public void run() {
        // Failure re-opens the read flag at once, with no delay as on the success path, before the
        // listener runs.
        IdCardReaderImpl.setReadRequested(session, true);
        session.resultListener.onFailed(errorCode, message, info);
    }
}
