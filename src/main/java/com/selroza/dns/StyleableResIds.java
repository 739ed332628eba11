/*
 * Exposes the SixInputLayout styleable array and the index of its style attribute within that
 * array.
 */
package com.selroza.dns;

import com.pellavel.flutter_living_plugin.R;

/**
 * SixInputLayout's attributes: its style (0 square, else underline).
 */
public final class StyleableResIds {
    public static final int[] sixInputLayoutAttrs = R.styleable.SixInputLayout;
    public static final int sixInputLayoutStyle = R.styleable.SixInputLayout_sixInputStyle;
}
