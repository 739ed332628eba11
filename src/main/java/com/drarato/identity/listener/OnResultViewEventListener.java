/*
 * Hears the confirm tap on the result screen, along with the composed card images.
 */
package com.drarato.identity.listener;

import androidx.annotation.Keep;

import com.drarato.identity.readcard.bean.IdentityImageData;

@Keep
public interface OnResultViewEventListener {
    void onConfirmMessageClick(IdentityImageData identityImageData);
}
