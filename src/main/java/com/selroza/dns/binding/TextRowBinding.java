/*
 * Applies one of two color schemes, chosen by the keyboard's alternate-style flag, to a row of
 * three text views and a divider. The constructor maps five tagged views, hands them to the
 * superclass, clears their tags and invalidates, which schedules executeBindings. That pass takes
 * the dirty flags under the lock and, when bit 1 is set, recolors every text view and the divider.
 */
package com.selroza.dns.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.ColorIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

public class TextRowBinding extends AbstractTextRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public TextRowBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots, going by the casts in the private constructor: layout 0, primary 1,
        // secondary 2, divider 3 and tertiary 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
                dirtyFlags |= 4 | 16 | 64 | 256;
            } else {
                dirtyFlags |= 2 | 8 | 32 | 128;
            }
        }
        if ((dirtyFlags & 1) != 0) {
            // All three text views use the same color pair, so they always match each other.
            TextView textView = this.primaryText;
            textView.setTextColor(ViewDataBinding.getColorFromResource(textView,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.rowTextAlt : ColorIds.rowText));
            TextView textView2 = this.secondaryText;
            textView2.setTextColor(ViewDataBinding.getColorFromResource(textView2,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.rowTextAlt : ColorIds.rowText));
            TextView textView3 = this.tertiaryText;
            textView3.setTextColor(ViewDataBinding.getColorFromResource(textView3,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.rowTextAlt : ColorIds.rowText));
            View view = this.divider;
            // The divider takes the row-divider color only in the default style; in the alternate
            // style it uses the same color as the text.
            int argb = ViewDataBinding.getColorFromResource(view,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.rowTextAlt : ColorIds.rowDivider);
            // The color is wrapped in a drawable because the divider is colored through its
            // background.
            ViewBindingAdapter.setBackground(view, Converters.convertColorToDrawable(argb));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private TextRowBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[0], (TextView) bindings[1],
                (TextView) bindings[4], (TextView) bindings[2], (View) bindings[3]
        );
        this.rootLayout.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // Called last so the scheduled pass sees all five captured views.
        this.invalidateAll();
    }
}
