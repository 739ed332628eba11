/*
 * Maps the keyboard library's background, text and icon names onto this plugin's resources.
 * Colours go to R.color entries prefixed kb_res_. Icons go to R.drawable entries prefixed kb_,
 * with the name lowercased. The class holds only ids, so a caller must know for each field whether
 * it names a colour or a drawable and load it with the matching Resources call. For example,
 * backKeyBackground is a colour and backKeyIcon a drawable.
 */
package com.selroza.dns;

import com.pellavel.flutter_living_plugin.R;

/**
 * Background and icon ids of the keyboard library, in day and night (dark, alt) pairs.
 */
public final class ColorResIds {
    public static final int actionButtonBackground = R.color.kb_res_actionButtonBackground;
    public static final int actionButtonBackgroundAlt = R.color.kb_res_actionButtonBackgroundAlt;
    public static final int backKeyBackground = R.color.kb_res_backKeyBackground;
    public static final int backKeyBackgroundAlt = R.color.kb_res_backKeyBackgroundAlt;
    /**
     * Icon fields point at drawables whose names are the field name lowercased after kb_; for
     * example, backKeyIconAlt becomes kb_backkeyiconalt.
     */
    public static final int backKeyIcon = R.drawable.kb_backkeyicon;
    public static final int backKeyIconAlt = R.drawable.kb_backkeyiconalt;
    /**
     * buttonBackgroundDark/Light and buttonBgDark/Light are separate colour entries, so changing
     * one pair leaves the other pair as it is.
     */
    public static final int buttonBackgroundDark = R.color.kb_res_buttonBackgroundDark;
    public static final int buttonBackgroundLight = R.color.kb_res_buttonBackgroundLight;
    public static final int buttonBgDark = R.color.kb_res_buttonBgDark;
    public static final int buttonBgLight = R.color.kb_res_buttonBgLight;
    public static final int cancelButtonBackground = R.color.kb_res_cancelButtonBackground;
    public static final int cancelButtonBackgroundAlt = R.color.kb_res_cancelButtonBackgroundAlt;
    public static final int confirmButtonBackground = R.color.kb_res_confirmButtonBackground;
    public static final int confirmButtonBackgroundAlt = R.color.kb_res_confirmButtonBackgroundAlt;
    /**
     * container_bg and function_key_bg use day/night suffixes, while icon_key_day/night is the
     * only snake_case pair here that points at drawables.
     */
    public static final int container_bg_day = R.color.kb_res_container_bg_day;
    public static final int container_bg_night = R.color.kb_res_container_bg_night;
    public static final int deleteBackground = R.color.kb_res_deleteBackground;
    public static final int deleteBackgroundDark = R.color.kb_res_deleteBackgroundDark;
    public static final int deleteKeyIcon = R.drawable.kb_deletekeyicon;
    public static final int deleteKeyIconAlt = R.drawable.kb_deletekeyiconalt;
    /**
     * The first image button has both colour backgrounds and drawable icons in Dark/Light pairs;
     * the second image button has icons only.
     */
    public static final int firstImageButtonBgDark = R.color.kb_res_firstImageButtonBgDark;
    public static final int firstImageButtonBgLight = R.color.kb_res_firstImageButtonBgLight;
    public static final int firstImageButtonIconDark = R.drawable.kb_firstimagebuttonicondark;
    public static final int firstImageButtonIconLight = R.drawable.kb_firstimagebuttoniconlight;
    public static final int function_key_bg_day = R.color.kb_res_function_key_bg_day;
    public static final int function_key_bg_night = R.color.kb_res_function_key_bg_night;
    public static final int iconBackground = R.color.kb_res_iconBackground;
    public static final int iconBackgroundDark = R.color.kb_res_iconBackgroundDark;
    public static final int iconButtonImageDark = R.drawable.kb_iconbuttonimagedark;
    public static final int iconButtonImageLight = R.drawable.kb_iconbuttonimagelight;
    public static final int icon_key_day = R.drawable.kb_icon_key_day;
    public static final int icon_key_night = R.drawable.kb_icon_key_night;
    public static final int inputBackground = R.color.kb_res_inputBackground;
    public static final int inputBackgroundDark = R.color.kb_res_inputBackgroundDark;
    public static final int inputRowBackground = R.color.kb_res_inputRowBackground;
    public static final int inputRowBackgroundAlt = R.color.kb_res_inputRowBackgroundAlt;
    /**
     * Five key-background sets exist side by side: Alt, Dark/Light, Bg Dark/Light, day/night, and
     * the plain keyBackground. Each maps to its own kb_res_ colour.
     */
    public static final int keyBackground = R.color.kb_res_keyBackground;
    public static final int keyBackgroundAlt = R.color.kb_res_keyBackgroundAlt;
    public static final int keyBackgroundDark = R.color.kb_res_keyBackgroundDark;
    public static final int keyBackgroundLight = R.color.kb_res_keyBackgroundLight;
    public static final int keyBgDark = R.color.kb_res_keyBgDark;
    public static final int keyBgLight = R.color.kb_res_keyBgLight;
    public static final int key_bg_day = R.color.kb_res_key_bg_day;
    public static final int key_bg_night = R.color.kb_res_key_bg_night;
    public static final int menuIcon = R.drawable.kb_menuicon;
    public static final int menuIconAlt = R.drawable.kb_menuiconalt;
    /**
     * numberKeyTextColor and sixInputTextColor are text colours, yet they are kept here among the
     * kb_res_ entries and not in ColorIds.
     */
    public static final int numberKeyTextColor = R.color.kb_res_numberKeyTextColor;
    public static final int numberKeyTextColorDark = R.color.kb_res_numberKeyTextColorDark;
    public static final int panelBackground = R.color.kb_res_panelBackground;
    public static final int panelBackgroundDark = R.color.kb_res_panelBackgroundDark;
    public static final int searchBarBackground = R.color.kb_res_searchBarBackground;
    public static final int searchBarBackgroundAlt = R.color.kb_res_searchBarBackgroundAlt;
    public static final int secondImageButtonIconDark = R.drawable.kb_secondimagebuttonicondark;
    public static final int secondImageButtonIconLight = R.drawable.kb_secondimagebuttoniconlight;
    public static final int shiftKeyIcon = R.drawable.kb_shiftkeyicon;
    public static final int shiftKeyIconAlt = R.drawable.kb_shiftkeyiconalt;
    public static final int sixInputTextColor = R.color.kb_res_sixInputTextColor;
    public static final int sixInputTextColorDark = R.color.kb_res_sixInputTextColorDark;
    /**
     * The square item backgrounds are split into first, middle and last cells, each with its own
     * Dark variant, while the underline item has a single pair.
     */
    public static final int squareFirstItemBackground = R.color.kb_res_squareFirstItemBackground;
    public static final int squareFirstItemBackgroundDark = R.color.kb_res_squareFirstItemBackgroundDark;
    public static final int squareLastItemBackground = R.color.kb_res_squareLastItemBackground;
    public static final int squareLastItemBackgroundDark = R.color.kb_res_squareLastItemBackgroundDark;
    public static final int squareMiddleItemBackground = R.color.kb_res_squareMiddleItemBackground;
    public static final int squareMiddleItemBackgroundDark = R.color.kb_res_squareMiddleItemBackgroundDark;
    public static final int toggleBackground = R.color.kb_res_toggleBackground;
    public static final int toggleBackgroundDark = R.color.kb_res_toggleBackgroundDark;
    /**
     * toolbarCloseIcon and toolbarCloseIconAlt are drawables, unlike the colour toolbarBackground
     * in ColorIds.
     */
    public static final int toolbarCloseIcon = R.drawable.kb_toolbarcloseicon;
    public static final int toolbarCloseIconAlt = R.drawable.kb_toolbarcloseiconalt;
    public static final int underlineItemBackground = R.color.kb_res_underlineItemBackground;
    public static final int underlineItemBackgroundDark = R.color.kb_res_underlineItemBackgroundDark;
}
