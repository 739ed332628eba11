/*
 * Ends loading on the callback's host fragment: it stops NFC reading, re-enables the commit button
 * and hides the loading view.
 */
package app.nfc.ui;

import android.view.View;

public class HideLoadingRunnable implements Runnable {
    public final LoadingCallback holder;

    public HideLoadingRunnable(LoadingCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.host.disableNfcReading();
        holder.host.setCommitEnabled(true);
        holder.host.mLoadingView.setVisibility(View.GONE);
    }
}
