/*
 * Applies one of two color schemes, picked by the keyboard's alternate-style flag, to a footer
 * with two buttons and a text view. The public constructor collects four tagged views from the
 * root. The private one hands them to the superclass, clears their tags and marks everything
 * dirty. executeBindings then reads the style flag and sets the backgrounds and the text color.
 * The dirty-flag word is guarded by the instance lock and shared by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.selroza.dns.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.ColorIds;
import com.selroza.dns.ColorResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

public class ActionButtonsBinding extends KeyboardFooterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set; the constructor replaces this with 1, the only bit executeBindings
     * tests before doing work.
     */
    private long mDirtyFlags = -1L;

    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout and returns an array of 4 views indexed by their binding
        // tags; no include table or id table is used here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and resetting the flags under the lock means an invalidateAll that arrives during
        // the pass schedules a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1) != 0) {
            if (KeyboardModeUtil.isAlternateStyle()) {
                dirtyFlags |= 4 | 16 | 64 | 256;
            } else {
                dirtyFlags |= 2 | 8 | 32 |128;
            }
        }
        if ((dirtyFlags & 1) != 0) {
            Button button = this.cancelButton;
            Context context = button.getContext();
            int i = KeyboardModeUtil.isAlternateStyle() ? ColorResIds.cancelButtonBackgroundAlt : ColorResIds.cancelButtonBackground;
            ViewBindingAdapter.setBackground(button, AppCompatResources.getDrawable(context, i));
            Button button2 = this.confirmButton;
            Context context2 = button2.getContext();
            int i2 = KeyboardModeUtil.isAlternateStyle() ? ColorResIds.confirmButtonBackgroundAlt : ColorResIds.confirmButtonBackground;
            ViewBindingAdapter.setBackground(button2, AppCompatResources.getDrawable(context2, i2));
            TextView textView = this.footerText;
            // The footer text background is a plain color wrapped into a drawable, while both
            // buttons take drawable resources directly.
            int argb = ViewDataBinding.getColorFromResource(textView,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.footerTextBackgroundAlt : ColorIds.footerTextBackground);
            ViewBindingAdapter.setBackground(textView, Converters.convertColorToDrawable(argb));
            TextView textView2 = this.footerText;
            textView2.setTextColor(ViewDataBinding.getColorFromResource(textView2,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.footerTextColorAlt : ColorIds.footerTextColor));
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

    private ActionButtonsBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[3],
                (android.widget.RelativeLayout) bindings[0], (TextView) bindings[2]
        );
        // The tags used to locate the views are cleared once the views are captured.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.footerLayout.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and requests a rebind, so the colors are applied on a later pass
        // rather than inside the constructor.
        this.invalidateAll();
    }
}
