/*
 * Close-button handler for the NFC permission popup: it records a close event, then starts the
 * popup's animated dismissal.
 */
package app.nfc.ui;

import report.EventTracker;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final NfcPermissionPopup popup;

    public CloseClickListener(NfcPermissionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        EventTracker.Holder.INSTANCE.trackEvent("close_app_nfc_dialog");
        NfcPermissionPopup.dismissAnimated(popup);
    }
}
