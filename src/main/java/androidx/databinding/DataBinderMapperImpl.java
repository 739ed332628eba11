/*
 * Maps each data-binding layout resource id to the constructor of its binding class, so the
 * data-binding runtime can build a binding for an inflated view. The table is filled once, when
 * the class is first loaded, and is only read after that. getDataBinder looks the layout id up and
 * calls the matching constructor with the component and the root view. A layout id that is missing
 * from the table is an error, not a null result.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.pellavel.flutter_living_plugin.R;
import com.selroza.dns.binding.ActionButtonsBinding;
import com.selroza.dns.binding.InputRowBinding;
import com.selroza.dns.binding.KeyboardBinding;
import com.selroza.dns.binding.KeyboardHeaderBinding;
import com.selroza.dns.binding.KeyboardNumpadBinding;
import com.selroza.dns.binding.KeyboardPanelLayoutBinding;
import com.selroza.dns.binding.NumberKeypadBinding;
import com.selroza.dns.binding.ProgressLayoutBinding;
import com.selroza.dns.binding.SearchBarBinding;
import com.selroza.dns.binding.SecurityInputBinding;
import com.selroza.dns.binding.SixInputBindingImpl;
import com.selroza.dns.binding.SixInputLayoutBinding;
import com.selroza.dns.binding.SixSquareInputBinding;
import com.selroza.dns.binding.SixUnderlineInputBinding;
import com.selroza.dns.binding.TextRowBinding;
import com.selroza.dns.binding.TotalKeyboardBinding;
import com.selroza.dns.binding.VerifyCodeBinding;

/**
 * Which binding each of the app's data-binding layouts gets, as a data-binding build generates it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * One binding constructor. The method references in the static block compile against it only
     * because each binding class has a constructor taking a DataBindingComponent and a View.
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View view);
    }

    /**
     * Keyed by layout resource id; a SparseArray avoids boxing the int keys. It is written only in
     * the static block, which the JVM runs once before any caller can use the class, so later
     * lookups from any thread see the complete table.
     */
    private static final SparseArray<Factory> BINDINGS = new SparseArray<>();

    static {
        // A layout name and its binding class name need not match, as with the functional action
        // layout and KeyboardHeaderBinding below. This table alone decides which class a layout
        // gets, so a new layout needs its own line here.
        BINDINGS.put(R.layout.security_layout_action_buttons, ActionButtonsBinding::new);
        BINDINGS.put(R.layout.security_layout_input_row, InputRowBinding::new);
        BINDINGS.put(R.layout.security_layout_keyboard, KeyboardBinding::new);
        BINDINGS.put(R.layout.security_layout_functional_action, KeyboardHeaderBinding::new);
        BINDINGS.put(R.layout.security_layout_keyboard_numpad, KeyboardNumpadBinding::new);
        BINDINGS.put(R.layout.security_layout_keyboard_panel, KeyboardPanelLayoutBinding::new);
        BINDINGS.put(R.layout.security_layout_number_keypad, NumberKeypadBinding::new);
        BINDINGS.put(R.layout.security_layout_progress, ProgressLayoutBinding::new);
        BINDINGS.put(R.layout.security_layout_search_bar, SearchBarBinding::new);
        BINDINGS.put(R.layout.security_layout_security_input, SecurityInputBinding::new);
        BINDINGS.put(R.layout.security_layout_six_input, SixInputBindingImpl::new);
        BINDINGS.put(R.layout.security_layout_six_input_row, SixInputLayoutBinding::new);
        BINDINGS.put(R.layout.security_six_square_input, SixSquareInputBinding::new);
        BINDINGS.put(R.layout.security_six_underline_input, SixUnderlineInputBinding::new);
        BINDINGS.put(R.layout.security_layout_functional_underline_action, TextRowBinding::new);
        BINDINGS.put(R.layout.security_layout_total_keyboard, TotalKeyboardBinding::new);
        BINDINGS.put(R.layout.security_layout_verify_code, VerifyCodeBinding::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout that was never put in the table gives null here, which becomes an exception
        // naming the id.
        Factory factory = BINDINGS.get(layoutId);
        if (factory == null) {
            throw new IllegalArgumentException("no binding for layout " + layoutId);
        }
        return factory.create(component, view);
    }
}
