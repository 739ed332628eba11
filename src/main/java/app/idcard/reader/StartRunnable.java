/*
 * Calls onStart on the reader's result listener when run, so that listener must be set beforehand.
 */
package app.idcard.reader;

public class StartRunnable implements Runnable {
    public final IdCardReaderImpl reader;

    public StartRunnable(IdCardReaderImpl reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        this.reader.resultListener.onStart();
    }
}
