/*
 * Bitmap helpers for resizing an image and for turning it into a Base64 string.
 */
package com.drarato.identity.compoundcard.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Scales both axes by the same factor with filtering; for example, 0.5 turns 400 by 300
        // into 200 by 150. At a factor of 1 the platform may return the source itself, so don't
        // recycle the source without checking.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The bitmap as a PNG of the given quality, in Base64.
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        // NO_WRAP keeps the Base64 string on one line, with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
