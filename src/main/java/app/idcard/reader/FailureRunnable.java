/*
 * Carries one failure's code and hardware info so that, when run, the reader's result listener
 * receives them along with the matching ErrorMessages prompt.
 */
package app.idcard.reader;

import com.drarato.identity.readcard.bean.HardwareInfo;

import app.idcard.message.ErrorMessages;

public class FailureRunnable implements Runnable {
    public final IdCardReaderImpl reader;
    public final int errorCode;
    public final HardwareInfo hardwareInfo;

    public FailureRunnable(IdCardReaderImpl reader, int errorCode, HardwareInfo hardwareInfo) {
        this.reader = reader;
        this.errorCode = errorCode;
        this.hardwareInfo = hardwareInfo;
    }

    @Override
    public void run() {
        // resultListener is read when run executes, not at construction, so it must be set by
        // then.
        this.reader.resultListener.onFailed(this.errorCode, ErrorMessages.getMessage(this.errorCode), hardwareInfo);
    }
}
