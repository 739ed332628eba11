/*
 * The NFC availability states the reader can report to callers.
 */
package com.drarato.identity.readcard;

public enum NFCState {
    OPENED,
    CLOSED,
    NOT_SUPPORT,
    PERMISSION_OFF_MIUI
}
