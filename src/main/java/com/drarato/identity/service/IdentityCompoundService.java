/*
 * The contract for the image composer: set it up with a Context, compose one card's images with
 * the results sent to a CompoundListener, then release it. One overload also takes an isSaveBitmap
 * flag.
 */
package com.drarato.identity.service;

import android.content.Context;

import com.drarato.identity.compoundcard.entity.IdentityCard;
import com.drarato.identity.compoundcard.listener.CompoundListener;

/**
 * Draws a card's front and back images from its data.
 */
public interface IdentityCompoundService {
    void initSdk(Context context);

    void release();

    void compoundIdentityPic(boolean isSaveBitmap, IdentityCard identityCard, CompoundListener callback);

    void compoundIdentityPic(IdentityCard identityCard, CompoundListener callback);
}
