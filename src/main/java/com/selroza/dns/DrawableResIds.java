/*
 * Maps four underline cell drawables, drawn and empty each with a Dark variant, to this plugin's
 * R.drawable ids. Each field name appears lowercased after kb_.
 */
package com.selroza.dns;

import com.pellavel.flutter_living_plugin.R;

/**
 * Drawable ids of the underline code cells: drawn and empty, day and night.
 */
public final class DrawableResIds {
    public static final int underlineDrawn = R.drawable.kb_underlinedrawn;
    public static final int underlineDrawnDark = R.drawable.kb_underlinedrawndark;
    public static final int underlineEmpty = R.drawable.kb_underlineempty;
    public static final int underlineEmptyDark = R.drawable.kb_underlineemptydark;
}
