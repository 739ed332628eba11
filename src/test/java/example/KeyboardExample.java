/*
 * Shows the keyboard layouts in an activity under Robolectric and prints what they display, first
 * in day mode and again after a switch to night mode. show inflates the six-digit input and
 * numeric keypad bindings into one vertical layout. print then reads cells, labels, colours, tags
 * and key counts back from the bound views.
 */
package example;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.pellavel.flutter_living_plugin.R;
import com.selroza.dns.binding.KeyboardNumpadBinding;
import com.selroza.dns.binding.SixInputBindingImpl;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The keyboard library in use: an activity shows the six-digit input and the numeric keypad, the
 * device switches to night mode, and what the views show is printed each time.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardExample {

    public static void main(String[] argv) {
        Result result = JUnitCore.runClasses(KeyboardExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Inflated with attachToRoot set to true, so both layouts are added to screen in this
        // order.
        SixInputBindingImpl input = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.security_layout_six_input, screen, true);
        KeyboardNumpadBinding keypad = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.security_layout_keyboard_numpad, screen, true);
        activity.setContentView(screen);
        // Pending bindings run before anything is read, so the views show their bound values.
        input.executePendingBindings();
        keypad.executePendingBindings();
        print(input, keypad);

        // invalidateAll marks every binding expression dirty, so the next executePendingBindings
        // evaluates them again under the night configuration.
        RuntimeEnvironment.setQualifiers("+night");
        input.invalidateAll();
        keypad.invalidateAll();
        input.executePendingBindings();
        keypad.executePendingBindings();
        print(input, keypad);
    }

    private static void print(SixInputBindingImpl input, KeyboardNumpadBinding keypad) {
        // The first child of sixInputLayout is the row that holds one view per digit cell.
        LinearLayout cells = (LinearLayout) input.sixInputLayout.getChildAt(0);
        System.out.println("mode: " + (KeyboardModeUtil.isDarkMode() ? "night" : "day"));
        System.out.println("  six-digit input: " + cells.getChildCount() + " cells, label \"" + input.textView.getText()
                + "\" in " + hex(input.textView.getCurrentTextColor()));
        System.out.println("  keypad: background " + color(keypad.getRoot().getBackground()) + ", delete key "
                + color(keypad.deleteButton.getBackground()) + ", shift key tagged \"" + keypad.shiftButton.getTag() + "\", "
                + ((LinearLayout) keypad.keypadLayout.getChildAt(0)).getChildCount() + " keys a row");
    }

    private static String color(Drawable drawable) {
        // Only a ColorDrawable has a single colour to print; any other drawable prints through its
        // toString.
        return drawable instanceof ColorDrawable ? hex(((ColorDrawable) drawable).getColor()) : String.valueOf(drawable);
    }

    private static String hex(int color) {
        // Eight hex digits keep the alpha in front; opaque white, a negative int, prints as
        // #FFFFFFFF.
        return String.format("#%08X", color);
    }

}
