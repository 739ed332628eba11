/*
 * Creates a bold sans-serif typeface on the first request and returns that same instance to every
 * later caller.
 */
package com.selroza.generalKeyboard.common;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface the keys and code cells draw their digits in.
 */
public class TypefaceUtil {

    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        return typeface;
    }
}
