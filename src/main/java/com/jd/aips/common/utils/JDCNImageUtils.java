/*
 * Compresses a Bitmap into bytes held in memory. Format and quality go straight to
 * Bitmap.compress, which ignores quality for the lossless PNG format.
 */
package com.jd.aips.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class JDCNImageUtils {

    /**
     * The bitmap compressed in the given format and quality, or null when that fails.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return bitmap.compress(format, quality, out) ? out.toByteArray() : null;
    }
}
