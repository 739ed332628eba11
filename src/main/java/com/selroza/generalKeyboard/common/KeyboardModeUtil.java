/*
 * Reads the night-mode bits of the system configuration on every call and answers all four mode
 * questions from that one value; applyTheme then makes a binding re-evaluate its expressions at
 * once, so they see the current answer.
 */
package com.selroza.generalKeyboard.common;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.databinding.ViewDataBinding;

/**
 * The keyboard's colour mode follows the device's night mode; every mode predicate the views and
 * bindings ask (dark, night, alt, alternate style) is that one mode.
 */
public class KeyboardModeUtil {

    /**
     * Masking with UI_MODE_NIGHT_MASK drops the other uiMode flags, such as the UI type, before
     * comparing; UI_MODE_NIGHT_UNDEFINED counts as not dark.
     */
    public static boolean isDarkMode() {
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNightMode() {
        return isDarkMode();
    }

    public static boolean isAltMode() {
        return isDarkMode();
    }

    public static boolean isAlternateStyle() {
        return isDarkMode();
    }

    /**
     * Paints a binding's views in the current mode's colours now.
     */
    public static void applyTheme(ViewDataBinding binding) {
        // invalidateAll marks every expression dirty, and executePendingBindings runs them now
        // rather than at the next frame.
        binding.invalidateAll();
        binding.executePendingBindings();
    }
}
