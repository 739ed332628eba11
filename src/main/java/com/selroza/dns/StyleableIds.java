/*
 * Exposes the FlexibleEditText styleable array and the index of its mode attribute within that
 * array.
 */
package com.selroza.dns;

import com.pellavel.flutter_living_plugin.R;

/**
 * FlexibleEditText's attributes: its mode (0 icon, 1 toggle).
 */
public final class StyleableIds {
    public static final int[] flexibleEditText = R.styleable.FlexibleEditText;
    public static final int flexibleEditTextMode = R.styleable.FlexibleEditText_flexibleMode;
}
