/*
 * Returns the fragment to idle: NFC reading is switched off and the commit button is re-enabled.
 */
package app.nfc.ui;

public class ResetStateRunnable implements Runnable {

    public final ReadCardFragment fragment;

    public ResetStateRunnable(ReadCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.disableNfcReading();
        fragment.setCommitEnabled(true);
    }
}
