/*
 * Click handler for the popup's button. It records a tracking event, opens the system screen for
 * this app's details (named by a package URI built from the popup's activity), and then closes the
 * popup with its animation.
 */
package app.nfc.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import report.EventTracker;

/**
 * Opens this app's settings page, where its NFC permission is granted, and closes the popup.
 */
public class OpenSettingsClickListener implements View.OnClickListener {
    public final NfcPermissionPopup popup;

    public OpenSettingsClickListener(NfcPermissionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        EventTracker.Holder.INSTANCE.trackEvent("click_open_app_nfc");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", popup.activity.getPackageName(), null));
        popup.activity.startActivity(intent);
        NfcPermissionPopup.dismissAnimated(popup);
    }
}
