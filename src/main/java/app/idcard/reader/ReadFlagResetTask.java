/*
 * Posted with a delay after a successful read to set the reader's read-requested flag back to
 * true.
 */
package app.idcard.reader;

/**
 * 重置读取标志的任务
 */
public class ReadFlagResetTask implements Runnable {
    public final IdCardReaderImpl reader;

    public ReadFlagResetTask(IdCardReaderImpl reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        IdCardReaderImpl.setReadRequested(reader, true);
    }
}
