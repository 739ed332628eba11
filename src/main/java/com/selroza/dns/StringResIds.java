/*
 * Maps the toggle's two description strings, initial and alternate, onto this plugin's R.string
 * ids with a kb_ prefix.
 */
package com.selroza.dns;

import com.pellavel.flutter_living_plugin.R;

/**
 * String ids of the keyboard library.
 */
public final class StringResIds {
    public static final int toggleDescriptionInitial = R.string.kb_toggleDescriptionInitial;
    public static final int toggleDescriptionAlternate = R.string.kb_toggleDescriptionAlternate;
}
