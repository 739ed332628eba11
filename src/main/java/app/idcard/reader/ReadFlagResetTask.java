package app.idcard.reader;

/**
 * 重置读取标志的任务
 */
public class ReadFlagResetTask implements Runnable {
    public final IdCardReaderImpl session;

    /**
     * Re-opens the read flag once the post-success delay has elapsed.
     */
    public ReadFlagResetTask(IdCardReaderImpl session) {
        this.session = session;
    }

    @Override
    public void run() {
        IdCardReaderImpl.setReadRequested(session, true);
    }
}
