/*
 * Dialog dismiss hook that brings the read-card guide back on the host fragment each time the
 * dialog closes.
 */
package app.nfc.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final ReadCardFragment host;

    public DismissListener(ReadCardFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.showGuide();
    }
}
