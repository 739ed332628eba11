/*
 * A mutable holder for three Bitmaps that travels through CompoundResult,
 * CompoundListener.onSuccess and OnResultViewEventListener. Each Bitmap starts null and is stored
 * by reference, not copied. On failure, CompoundResult carries no holder at all rather than an
 * empty one.
 */
package com.drarato.identity.readcard.bean;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

/**
 * The composed card images: the front side (portrait), the back side (national emblem) and both
 * together.
 */
@Keep
public class IdentityImageData {
    private Bitmap portraitImageBitmap;
    private Bitmap nationEmblemImageBitmap;
    private Bitmap combinationImageBitmap;

    public Bitmap getPortraitImageBitmap() {
        return portraitImageBitmap;
    }

    public void setPortraitImageBitmap(Bitmap portraitImageBitmap) {
        this.portraitImageBitmap = portraitImageBitmap;
    }

    public Bitmap getNationEmblemImageBitmap() {
        return nationEmblemImageBitmap;
    }

    public void setNationEmblemImageBitmap(Bitmap nationEmblemImageBitmap) {
        this.nationEmblemImageBitmap = nationEmblemImageBitmap;
    }

    public Bitmap getCombinationImageBitmap() {
        return combinationImageBitmap;
    }

    public void setCombinationImageBitmap(Bitmap combinationImageBitmap) {
        this.combinationImageBitmap = combinationImageBitmap;
    }
}
