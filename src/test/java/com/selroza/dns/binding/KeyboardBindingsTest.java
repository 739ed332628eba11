/*
 * Checks the generated data-binding classes for the security keyboard layouts under Robolectric.
 * Each layout must inflate, bind and change its colours when the night qualifier flips. Colours
 * are gathered by walking the view tree for plain-colour backgrounds and text colours.
 * KeyboardModeUtil.isDarkMode is asserted to follow the qualifier at every switch, and each test
 * returns to day mode when it ends.
 */
package com.selroza.dns.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pellavel.flutter_living_plugin.R;
import com.selroza.dns.ColorIds;
import com.selroza.dns.ColorResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardBindingsTest {

    /**
     * Every layout here is expected to bind with no pending work left and to show a different
     * colour list in night mode.
     */
    private static final int[] LAYOUTS = {
            R.layout.security_layout_action_buttons, R.layout.security_layout_input_row, R.layout.security_layout_keyboard,
            R.layout.security_layout_functional_action, R.layout.security_layout_keyboard_numpad, R.layout.security_layout_keyboard_panel,
            R.layout.security_layout_number_keypad, R.layout.security_layout_progress, R.layout.security_layout_search_bar,
            R.layout.security_layout_security_input, R.layout.security_layout_six_input, R.layout.security_layout_six_input_row,
            R.layout.security_six_square_input, R.layout.security_six_underline_input, R.layout.security_layout_functional_underline_action,
            R.layout.security_layout_total_keyboard, R.layout.security_layout_verify_code};

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Inflates without a parent and runs the pending bindings at once, so the views show their
     * bound values before a test reads them.
     */
    private <T extends ViewDataBinding> T bind(int layout) {
        T binding = DataBindingUtil.inflate(activity.getLayoutInflater(), layout, null, false);
        binding.executePendingBindings();
        return binding;
    }

    /** The colours the views show: their backgrounds and text. */
    private static void paint(View view, List<Integer> colors) {
        // Only ColorDrawable backgrounds count, and other drawables add nothing. The walk is
        // depth-first, so two lists from the same layout line up view by view.
        if (view.getBackground() instanceof ColorDrawable) colors.add(((ColorDrawable) view.getBackground()).getColor());
        if (view instanceof TextView) colors.add(((TextView) view).getCurrentTextColor());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) paint(((ViewGroup) view).getChildAt(i), colors);
        }
    }

    private static List<Integer> paint(ViewDataBinding binding) {
        List<Integer> colors = new ArrayList<>();
        paint(binding.getRoot(), colors);
        return colors;
    }

    private void night(boolean on) {
        // The + prefix changes only the night qualifier and leaves the rest of the configuration.
        // The assertion catches a mode check that does not follow it.
        RuntimeEnvironment.setQualifiers(on ? "+night" : "+notnight");
        assertEquals(on, KeyboardModeUtil.isDarkMode());
    }

    private int background(View view) {
        // Throws ClassCastException, failing the test, when the background is not a plain colour.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void everyLayoutBindsAndRepaintsWhenTheModeSwitches() {
        for (int layout : LAYOUTS) {
            // Each layout is bound in day mode, then in night mode invalidateAll marks every
            // binding dirty and executePendingBindings applies them again. The layout's resource
            // name is the assertion message, so a failure names the layout.
            night(false);
            ViewDataBinding binding = bind(layout);
            assertFalse(binding.hasPendingBindings());
            List<Integer> day = paint(binding);
            night(true);
            binding.invalidateAll();
            assertTrue(binding.hasPendingBindings());
            binding.executePendingBindings();
            assertNotEquals(activity.getResources().getResourceEntryName(layout), day, paint(binding));
        }
        night(false);
    }

    @Test
    public void theFullKeyboardThemesItsKeysAndButtons() {
        TotalKeyboardBinding keyboard = bind(R.layout.security_layout_total_keyboard);
        // The first child of the root's first child is taken as a key.
        View key = ((ViewGroup) ((ViewGroup) keyboard.getRoot()).getChildAt(0)).getChildAt(0);
        assertEquals(activity.getColor(ColorResIds.keyBgLight), background(key));
        assertEquals(activity.getColor(ColorResIds.buttonBgLight), background(keyboard.secondTextButton));
        assertEquals(activity.getColor(ColorIds.buttonTextLight), keyboard.secondTextButton.getCurrentTextColor());
        assertEquals(R.id.thirdButton, keyboard.thirdTextButton.getId());
        assertFalse(keyboard.thirdTextButton.getBackground() instanceof ColorDrawable);
        night(true);
        keyboard.invalidateAll();
        keyboard.executePendingBindings();
        assertEquals(activity.getColor(ColorResIds.keyBgDark), background(key));
        night(false);
    }

    @Test
    public void includedHeadersAreBoundAsChildren() {
        SearchBarBinding searchBar = bind(R.layout.security_layout_search_bar);
        // The header's text view is the first child of the root's first child. Invalidating only
        // the search bar's binding is enough to repaint it.
        TextView headerText = (TextView) ((ViewGroup) ((ViewGroup) searchBar.getRoot()).getChildAt(0)).getChildAt(0);
        assertEquals(activity.getColor(ColorIds.contentColor), headerText.getCurrentTextColor());
        night(true);
        searchBar.invalidateAll();
        searchBar.executePendingBindings();
        assertEquals(activity.getColor(ColorIds.contentColorAlt), headerText.getCurrentTextColor());
        night(false);

        KeyboardNumpadBinding numpad = bind(R.layout.security_layout_keyboard_numpad);
        assertEquals("X", numpad.shiftButton.getTag());
    }
}
