/*
 * Checks the custom keyboard views under Robolectric's native graphics mode, so drawing into a
 * Bitmap yields real pixels. Views come from the test_six_inputs layout or from the keypad
 * bindings, and each is attached to the activity's content view. The draw helper measures, lays
 * out and paints them at fixed sizes so tests can sample pixels. The tests cover the six-cell
 * input's themed cells, whether a cell draws a dot or its text, the keypad digits given to
 * accessibility, and FlexibleEditText's modes, clear button and visibility toggle.
 */
package com.selroza.generalKeyboard.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.pellavel.flutter_living_plugin.R;
import com.selroza.dns.ColorResIds;
import com.selroza.dns.binding.KeyboardNumpadBinding;
import com.selroza.dns.binding.NumberKeypadBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Setting the root as the content view attaches these views to the activity's window before
     * the tests use them.
     */
    private View inflate() {
        View root = activity.getLayoutInflater().inflate(R.layout.test_six_inputs, null);
        activity.setContentView(root);
        return root;
    }

    private int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static Bitmap draw(View view, int width, int height) {
        // EXACTLY specs force the given size, which makes pixel positions predictable; for a 60 by
        // 60 cell, (30, 30) is its centre.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void sixInputLayoutsFromXmlHaveThemedCells() {
        View root = inflate();
        // contentLayout holds the six cells. The square style gives the first, middle and last
        // cells their own backgrounds, sampled at indexes 0, 3 and 5.
        LinearLayout square = ((SixInputLayout) root.findViewById(R.id.test_square)).contentLayout;
        assertEquals(6, square.getChildCount());
        assertTrue(square.getChildAt(0) instanceof SixSquareInputItemView);
        int first = activity.getColor(ColorResIds.squareFirstItemBackground);
        int middle = activity.getColor(ColorResIds.squareMiddleItemBackground);
        assertEquals(first, colorOf(square.getChildAt(0)));
        assertEquals(middle, colorOf(square.getChildAt(3)));
        assertEquals(activity.getColor(ColorResIds.squareLastItemBackground), colorOf(square.getChildAt(5)));
        assertNotEquals(first, middle);

        LinearLayout underline = ((SixInputLayout) root.findViewById(R.id.test_underline)).contentLayout;
        assertEquals(6, underline.getChildCount());
        assertTrue(underline.getChildAt(5) instanceof SixUnderlineInputItemView);
        assertEquals(activity.getColor(ColorResIds.underlineItemBackground), colorOf(underline.getChildAt(5)));
    }

    @Test
    public void cellsDrawADotOrTheirPlainText() {
        SixInputItemView cell = (SixInputItemView) ((SixInputLayout) inflate().findViewById(R.id.test_square)).contentLayout.getChildAt(0);
        int textColor = activity.getColor(ColorResIds.sixInputTextColor);
        // Before the cell is filled, its centre pixel is just the background colour.
        assertEquals(colorOf(cell), draw(cell, 60, 60).getPixel(30, 30));
        cell.setIsDrawn(true);
        // Filling a cell asks for its redraw.
        assertTrue(cell.isDirty());
        // As a cipher, a filled cell paints its centre in the text colour. With plain text "8" the
        // centre is some other colour, yet more than 10 pixels of the cell match the text colour.
        cell.setIsCipher(true);
        assertEquals(textColor, draw(cell, 60, 60).getPixel(30, 30));
        cell.setPlainText("8");
        Bitmap text = draw(cell, 60, 60);
        assertNotEquals(textColor, text.getPixel(30, 30));
        int inked = 0;
        for (int x = 0; x < 60; x++) for (int y = 0; y < 60; y++) if (text.getPixel(x, y) == textColor) inked++;
        assertTrue(inked > 10);
    }

    @Test
    public void keypadsFromTheirBindingsDrawTheirDigitsAndTellAccessibility() {
        LinearLayout screen = new LinearLayout(activity);
        activity.setContentView(screen);
        KeyboardNumpadBinding numpad = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.security_layout_keyboard_numpad, screen, true);
        NumberKeypadBinding keypad = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.security_layout_number_keypad, screen, true);
        assertEquals("X", keypad.menuButton.getTag());
        // The same check runs on both keypads. Going row by row over 4 rows and 3 columns, each
        // NumberKeyView adds its spoken text and then its tag, so a key for digit 1 adds "11". The
        // expected string covers ten keys, 1 to 9 and then 0.
        for (ViewGroup rows : new ViewGroup[]{numpad.keypadLayout, (ViewGroup) keypad.getRoot()}) {
            StringBuilder heard = new StringBuilder();
            for (int row = 0; row < 4; row++) {
                for (int column = 0; column < 3; column++) {
                    View key = ((ViewGroup) rows.getChildAt(row)).getChildAt(column);
                    if (!(key instanceof NumberKeyView)) continue;
                    AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SELECTED);
                    key.onPopulateAccessibilityEvent(event);
                    heard.append(event.getText().get(0)).append(key.getTag());
                }
            }
            assertEquals("11223344556677889900", heard.toString());
            // The 80 by 48 corner is one third of the width and one quarter of the height. A pixel
            // there counts as ink when it differs from the pixel at (1, 1), and more than 10 inked
            // pixels show that the corner holds a drawn key.
            Bitmap bitmap = draw(rows, 240, 192);
            int inked = 0;
            for (int x = 0; x < 80; x++) for (int y = 0; y < 48; y++) if (bitmap.getPixel(x, y) != bitmap.getPixel(1, 1)) inked++;
            assertTrue(inked > 10);
        }
    }

    @Test
    public void flexibleEditTextsFollowTheirModeClearAndToggle() {
        View root = inflate();
        FlexibleEditText icon = root.findViewById(R.id.test_icon_input);
        FlexibleEditText toggle = root.findViewById(R.id.test_toggle_input);
        // Icon mode shows iconView and hides toggleButton. Toggle mode does the reverse and pads
        // the input field by kb_inputPaddingLeft.
        assertEquals(View.VISIBLE, icon.findViewById(R.id.iconView).getVisibility());
        assertEquals(View.GONE, icon.findViewById(R.id.toggleButton).getVisibility());
        assertEquals(View.GONE, toggle.findViewById(R.id.iconView).getVisibility());
        assertEquals(View.VISIBLE, toggle.findViewById(R.id.toggleButton).getVisibility());
        assertEquals((int) activity.getResources().getDimension(R.dimen.kb_inputPaddingLeft),
                toggle.findViewById(R.id.inputField).getPaddingLeft());

        EditText input = toggle.findViewById(R.id.inputField);
        input.setText("123");
        toggle.findViewById(R.id.deleteButton).performClick();
        assertEquals("", input.getText().toString());
        Button toggleButton = toggle.findViewById(R.id.toggleButton);
        // Each click flips the button's selected state and its content description. After two
        // clicks the field is back under a password transformation.
        toggleButton.performClick();
        assertEquals("隐藏输入内容", toggleButton.getContentDescription());
        assertTrue(toggleButton.isSelected());
        toggleButton.performClick();
        assertEquals("显示输入内容", toggleButton.getContentDescription());
        assertFalse(toggleButton.isSelected());
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Setting an empty hint first checks that a later setHint replaces the earlier value on
        // the inner field.
        toggle.setHint("");
        toggle.setHint("验证码");
        assertEquals("验证码", input.getHint().toString());
        assertTrue(RuntimeEnvironment.getApplication() != null);
    }
}
