/*
 * Links a loading view back to the read-card fragment that owns it.
 */
package app.nfc.ui;

import com.drarato.identity.ui.LoadingView;

public class LoadingCallback implements LoadingView.Listener {

    public final ReadCardFragment host;

    public LoadingCallback(ReadCardFragment host) {
        this.host = host;
    }
}
