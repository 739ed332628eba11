// Stand-in for the native ID-card detector (a native library and model that can't be had here):
// it judges a camera frame by its light. In the card box, too dark means no card, too bright means
// glare, and the side shows in which half is lighter (the front's upper half, the back's lower).
// A test may make the library fail to load.
package com.jd.aips.detect.idcard;

import android.content.Context;

import com.jd.aips.detect.idcard.bean.OcrConfig;

public class IdCardDetector {

    public static final int DETECT_OK = 0;
    public static final int DETECT_NO_CARD = 1;
    public static final int DETECT_WRONG_SIDE = 7;
    public static final int DETECT_REFLECTION = 9;

    /** Whether the native library and model are there to load. */
    public static boolean libraryAvailable = true;

    public static boolean loadLibrary(Context context) {
        return libraryAvailable;
    }

    /**
     * @param nv21     a preview frame, luminance first
     * @param cardType 1 front, 2 back
     * @return DETECT_OK, or the reason no card of that side was seen
     */
    public static int detect(byte[] nv21, int width, int height, int cardType, OcrConfig config) {
        long upper = 0, lower = 0;
        int half = width * (height / 2);
        for (int i = 0; i < 2 * half; i++) {
            if (i < half) upper += nv21[i] & 0xff;
            else lower += nv21[i] & 0xff;
        }
        float mean = (upper + lower) / (2f * half);
        if (mean < 40) return DETECT_NO_CARD;
        if (mean > 255 * Math.max(config.thReflection, 0.9f)) return DETECT_REFLECTION;
        int side = upper >= lower ? 1 : 2;
        return side == cardType ? DETECT_OK : DETECT_WRONG_SIDE;
    }
}
