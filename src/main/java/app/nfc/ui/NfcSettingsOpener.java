/*
 * Open-button handler for the NFC tip dialog: it launches the system NFC settings screen through
 * the host fragment, which must still be attached to an activity.
 */
package app.nfc.ui;

import android.content.Intent;
import android.provider.Settings;

import com.drarato.identity.ui.NfcTipDialog;

public class NfcSettingsOpener implements NfcTipDialog.OnOpenBtnClick {

    public final ReadCardFragment host;

    public NfcSettingsOpener(ReadCardFragment host) {
        this.host = host;
    }

    @Override
    public void onOpenClick() {
        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
        host.startActivity(intent);
    }
}
