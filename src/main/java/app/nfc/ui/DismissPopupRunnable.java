/*
 * Runnable to post after the popup's out-animation; it checks isShowing first, so running it after
 * the popup has already closed does nothing.
 */
package app.nfc.ui;

/**
 * Dismisses the permission popup once its out-animation has run.
 */
public class DismissPopupRunnable implements Runnable {
    public final NfcPermissionPopup popup;

    public DismissPopupRunnable(NfcPermissionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
