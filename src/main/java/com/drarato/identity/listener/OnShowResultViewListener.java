/*
 * Hands the card data to whatever shows the result screen.
 */
package com.drarato.identity.listener;

import com.drarato.identity.compoundcard.entity.IdentityCard;

public interface OnShowResultViewListener {
    void onResultData(IdentityCard identityCard);
}
