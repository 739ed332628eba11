/*
 * Maps keyboard layout names onto this plugin's R.layout ids, whose file names carry a security_
 * prefix.
 */
package com.selroza.dns;

import com.pellavel.flutter_living_plugin.R;

/**
 * Layout ids of the keyboard library; the functional action header has two names.
 */
public final class LayoutResIds {
    public static final int flexibleEditText = R.layout.security_flexible_edit_text;
    public static final int functionalActionLayout = R.layout.security_layout_functional_action;
    /**
     * Holds the same id as functionalActionLayout, so code using either name inflates the same
     * layout.
     */
    public static final int security_layout_functional_action = R.layout.security_layout_functional_action;
    public static final int security_layout_functional_underline_action = R.layout.security_layout_functional_underline_action;
    /**
     * sixInputContainerLayout inflates the square input and sixInputLinearLayout the underline
     * input.
     */
    public static final int sixInputContainerLayout = R.layout.security_six_square_input;
    public static final int sixInputLinearLayout = R.layout.security_six_underline_input;
}
