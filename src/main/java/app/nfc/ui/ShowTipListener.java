/*
 * Routes a show-dialog request to the read-card fragment's error dialog, pairing the given message
 * with a fixed string resource as the second argument.
 */
package app.nfc.ui;

import com.jd.aips.verify.idcardnfc.R;
import com.drarato.identity.listener.OnShowDialogListener;

public class ShowTipListener implements OnShowDialogListener {

    public final ReadCardFragment host;

    public ShowTipListener(ReadCardFragment host) {
        this.host = host;
    }

    @Override
    public void show(String message) {
        host.showErrorDialog(message, host.getResources().getString(R.string.text_get_other_token_cloud));
    }
}
