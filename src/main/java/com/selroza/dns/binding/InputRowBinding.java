/*
 * Colors an input row (button, text field and background layout) according to whether the keyboard
 * is in its alternate style. Construction maps three tagged views from the root, passes them to
 * the superclass, clears their tags and calls invalidateAll. executeBindings later swaps out the
 * dirty flags under the instance lock and, when bit 1 is set, reloads every color and drawable.
 * hasPendingBindings reports pending work while any flag bit remains.
 */
package com.selroza.dns.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.ColorIds;
import com.selroza.dns.ColorResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

public class InputRowBinding extends AbstractInputRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public InputRowBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 3 matches the three views cast in the private constructor: index 0 is
        // the layout, 1 the button and 2 the field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1) != 0) {
            if (KeyboardModeUtil.isAlternateStyle()) {
                dirtyFlags |= 4 | 16 | 64 | 256 | 1024;
            } else {
                dirtyFlags |= 2 | 8 | 32 | 128 | 512;
            }
        }
        if ((dirtyFlags & 1) != 0) {
            Button button = this.actionButton;
            Context context = button.getContext();
            int i = KeyboardModeUtil.isAlternateStyle() ? ColorResIds.actionButtonBackgroundAlt : ColorResIds.actionButtonBackground;
            ViewBindingAdapter.setBackground(button, AppCompatResources.getDrawable(context, i));
            Button button2 = this.actionButton;
            button2.setTextColor(ViewDataBinding.getColorFromResource(button2,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.actionButtonTextAlt : ColorIds.actionButtonText));
            EditText editText = this.inputField;
            editText.setTextColor(ViewDataBinding.getColorFromResource(editText,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.inputTextAlt : ColorIds.inputText));
            EditText editText2 = this.inputField;
            // In the alternate style the hint uses the same color as the entered text; only the
            // default style gives the hint its own color.
            editText2.setHintTextColor(ViewDataBinding.getColorFromResource(editText2,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.inputTextAlt : ColorIds.inputHint));
            // The row background is a drawable resource, loaded through the layout's own context.
            RelativeLayout relativeLayout = this.container;
            Context context2 = relativeLayout.getContext();
            int i2 = KeyboardModeUtil.isAlternateStyle() ? ColorResIds.inputRowBackgroundAlt : ColorResIds.inputRowBackground;
            ViewBindingAdapter.setBackground(relativeLayout, AppCompatResources.getDrawable(context2, i2));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero flag means executeBindings has not yet consumed an invalidation.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Assigning exactly 1, rather than OR-ing, leaves the single bit that executeBindings
        // checks.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private InputRowBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The superclass takes button, field, layout in that order, so bindings[1] becomes
        // actionButton, bindings[2] inputField and bindings[0] container.
        super(bindingComponent, root, 0, (Button) bindings[1], (EditText) bindings[2],
                (RelativeLayout) bindings[0]
        );
        this.actionButton.setTag(null);
        this.inputField.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so colors appear without the
        // caller triggering it.
        this.invalidateAll();
    }
}
