/*
 * Maps the keyboard's size names onto this plugin's R.dimen ids with a kb_ prefix. The values are
 * resolved by the caller, for example through getDimensionPixelSize.
 */
package com.selroza.dns;

import com.pellavel.flutter_living_plugin.R;

/**
 * Dimension ids of the keyboard library.
 */
public final class DimenResIds {
    public static final int inputPaddingLeft = R.dimen.kb_inputPaddingLeft;
    public static final int numberKeyTextSize = R.dimen.kb_numberKeyTextSize;
    public static final int sixInputCipherRadius = R.dimen.kb_sixInputCipherRadius;
    public static final int sixInputTextSize = R.dimen.kb_sixInputTextSize;
    /**
     * The sixSquare and sixUnderline fields are separate entries, so each input style's padding
     * and item height can change independently.
     */
    public static final int sixSquareHorizontalPadding = R.dimen.kb_sixSquareHorizontalPadding;
    public static final int sixSquareItemHeight = R.dimen.kb_sixSquareItemHeight;
    public static final int sixUnderlineHorizontalPadding = R.dimen.kb_sixUnderlineHorizontalPadding;
    public static final int sixUnderlineItemHeight = R.dimen.kb_sixUnderlineItemHeight;
    public static final int sixUnderlineItemMargin = R.dimen.kb_sixUnderlineItemMargin;
}
