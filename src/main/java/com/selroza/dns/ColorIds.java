/*
 * Maps the keyboard library's colour names onto this plugin's R.color ids, each under the same
 * name with a kb_ prefix, so keyboard code refers to ColorIds rather than to the plugin's R class.
 * The fields hold resource ids, not colour values, and a caller resolves them through a Context or
 * Resources. Some names have no twin at all, such as contentColor, dividerColor, inputHint and
 * rowDivider.
 */
package com.selroza.dns;

import com.pellavel.flutter_living_plugin.R;

/**
 * Colour ids of the keyboard library: text and background colours, in day and night (dark, alt) pairs.
 */
public final class ColorIds {
    public static final int actionButtonText = R.color.kb_actionButtonText;
    public static final int actionButtonTextAlt = R.color.kb_actionButtonTextAlt;
    /**
     * buttonTextColorDark/Light and buttonTextDark/Light are distinct R entries, so changing one
     * pair's colours leaves the other pair as it is.
     */
    public static final int buttonTextColorDark = R.color.kb_buttonTextColorDark;
    public static final int buttonTextColorLight = R.color.kb_buttonTextColorLight;
    public static final int buttonTextDark = R.color.kb_buttonTextDark;
    public static final int buttonTextLight = R.color.kb_buttonTextLight;
    public static final int contentColor = R.color.kb_contentColor;
    public static final int contentColorAlt = R.color.kb_contentColorAlt;
    public static final int dividerColor = R.color.kb_dividerColor;
    public static final int footerTextBackground = R.color.kb_footerTextBackground;
    public static final int footerTextBackgroundAlt = R.color.kb_footerTextBackgroundAlt;
    public static final int footerTextColor = R.color.kb_footerTextColor;
    public static final int footerTextColorAlt = R.color.kb_footerTextColorAlt;
    /**
     * The snake_case day/night names follow the same kb_ mapping and keep their underscores after
     * the prefix.
     */
    public static final int function_key_text_day = R.color.kb_function_key_text_day;
    public static final int function_key_text_night = R.color.kb_function_key_text_night;
    public static final int inputHint = R.color.kb_inputHint;
    public static final int inputText = R.color.kb_inputText;
    public static final int inputTextAlt = R.color.kb_inputTextAlt;
    /**
     * inputText pairs with inputTextAlt, while inputTextDark has no Light twin; all three are
     * separate entries.
     */
    public static final int inputTextDark = R.color.kb_inputTextDark;
    public static final int keyboardBackgroundDark = R.color.kb_keyboardBackgroundDark;
    public static final int keyboardBackgroundLight = R.color.kb_keyboardBackgroundLight;
    /**
     * keyboardBackgroundDark/Light, keyboardBgDark/Light and keyboard_bg_day/night are three
     * independent sets, so editing one leaves the other two unchanged.
     */
    public static final int keyboardBgDark = R.color.kb_keyboardBgDark;
    public static final int keyboardBgLight = R.color.kb_keyboardBgLight;
    public static final int keyboard_bg_day = R.color.kb_keyboard_bg_day;
    public static final int keyboard_bg_night = R.color.kb_keyboard_bg_night;
    public static final int keypadBackground = R.color.kb_keypadBackground;
    public static final int keypadBackgroundAlt = R.color.kb_keypadBackgroundAlt;
    public static final int labelTextColorDark = R.color.kb_labelTextColorDark;
    public static final int labelTextColorLight = R.color.kb_labelTextColorLight;
    public static final int label_text_day = R.color.kb_label_text_day;
    public static final int label_text_night = R.color.kb_label_text_night;
    public static final int rowDivider = R.color.kb_rowDivider;
    public static final int rowText = R.color.kb_rowText;
    public static final int rowTextAlt = R.color.kb_rowTextAlt;
    public static final int searchHintText = R.color.kb_searchHintText;
    public static final int searchHintTextAlt = R.color.kb_searchHintTextAlt;
    /**
     * titleTextColor pairs only with titleTextColorDark, and toolbarBackground only with
     * toolbarBackgroundAlt.
     */
    public static final int titleTextColor = R.color.kb_titleTextColor;
    public static final int titleTextColorDark = R.color.kb_titleTextColorDark;
    public static final int toolbarBackground = R.color.kb_toolbarBackground;
    public static final int toolbarBackgroundAlt = R.color.kb_toolbarBackgroundAlt;
}
