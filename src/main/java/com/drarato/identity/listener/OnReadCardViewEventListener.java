/*
 * Callbacks from the card-reading screen to the host: the read result on success, the screen
 * closing with a reason code, and the cancel button with a code and a message.
 */
package com.drarato.identity.listener;

import androidx.annotation.Keep;

import com.drarato.identity.readcard.bean.IdentityNFCData;

/**
 * What the read screen tells the host.
 */
@Keep
public interface OnReadCardViewEventListener {
    void onReadCardSuccess(IdentityNFCData identityNFCData);

    /**
     * @param closeType 1 back, 2 another method chosen, 3 closed by the host
     */
    void onReadCardViewClose(int closeType);

    void onCancelBtnClick(int code, String msg);
}
