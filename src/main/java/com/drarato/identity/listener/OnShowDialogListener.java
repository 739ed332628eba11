/*
 * Asks the host to show a dialog with the given message text.
 */
package com.drarato.identity.listener;

public interface OnShowDialogListener {
    void show(String message);
}
