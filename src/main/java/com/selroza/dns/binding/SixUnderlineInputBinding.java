/*
 * Binds a row of six underline input cells inside a LinearLayout. With no includes and no id map,
 * the seven tagged views land in slot 0 for the root layout and slots 1 to 6 for the cells in
 * order. Each full rebind gives every cell the same underline background, choosing the dark or
 * light drawable from the keyboard mode. The dirty flags live under the instance lock;
 * invalidateAll sets bit 1 and requests a rebind, and executeBindings takes and clears the flags
 * before drawing.
 */
package com.selroza.dns.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.ColorResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;
import com.selroza.generalKeyboard.views.SixUnderlineInputItemView;

public class SixUnderlineInputBinding extends LinearLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Null because all seven views are located through their binding tags, so no view id needs a
     * slot.
     */
    private static final SparseIntArray VIEW_IDS = null;
    private long mDirtyFlags;
    private final SixUnderlineInputItemView mboundView1;
    private final SixUnderlineInputItemView mboundView2;
    private final SixUnderlineInputItemView mboundView3;
    private final SixUnderlineInputItemView mboundView4;
    private final SixUnderlineInputItemView mboundView5;
    private final SixUnderlineInputItemView mboundView6;

    public SixUnderlineInputBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, INCLUDES, VIEW_IDS));
    }

    private SixUnderlineInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes rootLayout in LinearLayoutBinding, so the superclass field and the root
        // view are the same object.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.mboundView1 = (SixUnderlineInputItemView) bindings[1];
        // Once a view is mapped, its binding tag is cleared here; each cell below and rootLayout
        // follow the same pattern.
        this.mboundView1.setTag(null);
        this.mboundView2 = (SixUnderlineInputItemView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (SixUnderlineInputItemView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (SixUnderlineInputItemView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (SixUnderlineInputItemView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (SixUnderlineInputItemView) bindings[6];
        this.mboundView6.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to exactly 1 and schedules the first pass, so the cells get their
        // background before first draw.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any flag is set, from construction until executeBindings clears
            // the word.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and zeroing under the lock means a concurrent invalidateAll either lands
            // before this and is covered, or after it and triggers a fresh pass.
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1) != 0) {
            // Worked example: from 1, light mode gives 1|2|8|32|128|512|2048 = 2731 and dark mode
            // gives 1|4|16|64|256|1024|4096 = 5461. Bit 1 survives either way, so the block below
            // runs.
            dirtyFlags = KeyboardModeUtil.isDarkMode() ? dirtyFlags | 4 | 16 | 64 | 256 | 1024 | 4096 : dirtyFlags | 2 | 8 | 32 | 128 | 512 | 2048;
        }
        if ((1 & dirtyFlags) != 0) {
            // Unlike the square row, all six cells share one drawable pair, so switching mode
            // changes every underline the same way.
            ViewBindingAdapter.setBackground(this.mboundView1, AppCompatResources.getDrawable(this.mboundView1.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.underlineItemBackgroundDark : ColorResIds.underlineItemBackground));
            ViewBindingAdapter.setBackground(this.mboundView2, AppCompatResources.getDrawable(this.mboundView2.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.underlineItemBackgroundDark : ColorResIds.underlineItemBackground));
            ViewBindingAdapter.setBackground(this.mboundView3, AppCompatResources.getDrawable(this.mboundView3.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.underlineItemBackgroundDark : ColorResIds.underlineItemBackground));
            ViewBindingAdapter.setBackground(this.mboundView4, AppCompatResources.getDrawable(this.mboundView4.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.underlineItemBackgroundDark : ColorResIds.underlineItemBackground));
            ViewBindingAdapter.setBackground(this.mboundView5, AppCompatResources.getDrawable(this.mboundView5.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.underlineItemBackgroundDark : ColorResIds.underlineItemBackground));
            // A pass with bit 1 clear leaves the backgrounds as they are, so only invalidateAll
            // brings in a new mode.
            ViewBindingAdapter.setBackground(this.mboundView6, AppCompatResources.getDrawable(this.mboundView6.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.underlineItemBackgroundDark : ColorResIds.underlineItemBackground));
        }
    }
}
