/*
 * Binds a row of six square input cells inside a container. With no includes and no id map,
 * mapBindings returns seven tagged views: slot 0 is the container and slots 1 to 6 are the cells
 * in order. Each full rebind gives the first cell, the four middle cells and the last cell their
 * own background drawable, picking the dark or light variant from the keyboard mode. The dirty
 * flags are guarded by the instance lock; invalidateAll sets them and executeBindings consumes
 * them.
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
import com.selroza.generalKeyboard.views.SixSquareInputItemView;

public class SixSquareInputBinding extends AbstractContainerBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Null because every bound view is found through its binding tag rather than by view id.
     */
    private static final SparseIntArray VIEW_IDS = null;
    private long mDirtyFlags;
    private final SixSquareInputItemView mboundView1;
    private final SixSquareInputItemView mboundView2;
    private final SixSquareInputItemView mboundView3;
    private final SixSquareInputItemView mboundView4;
    private final SixSquareInputItemView mboundView5;
    private final SixSquareInputItemView mboundView6;

    public SixSquareInputBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, INCLUDES, VIEW_IDS));
    }

    private SixSquareInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed up as the container, which is then reached through this.container
        // below.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.mboundView1 = (SixSquareInputItemView) bindings[1];
        // Once a view is mapped, its binding tag is cleared here so the tag no longer holds the
        // binding marker; each cell below follows the same pattern.
        this.mboundView1.setTag(null);
        this.mboundView2 = (SixSquareInputItemView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (SixSquareInputItemView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (SixSquareInputItemView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (SixSquareInputItemView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (SixSquareInputItemView) bindings[6];
        this.mboundView6.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag set here and acts as the full-rebind signal, replacing the
            // initial -1.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag word, including the starting -1, counts as pending work.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1) != 0) {
            // Worked example: starting from 1, light mode gives 1|2|8|32|128|512|2048 = 2731 and
            // dark mode gives 1|4|16|64|256|1024|4096 = 5461. Bit 1 stays set either way, which
            // the next check relies on.
            dirtyFlags = KeyboardModeUtil.isDarkMode() ? dirtyFlags | 4 | 16 | 64 | 256 | 1024 | 4096 : dirtyFlags | 2 | 8 | 32 | 128 | 512 | 2048;
        }
        if ((1 & dirtyFlags) != 0) {
            // Only the first and last cells use their own drawables. A row therefore shows one
            // first-cell background, four middle ones in cells 2 to 5, then a last-cell
            // background.
            ViewBindingAdapter.setBackground(this.mboundView1, AppCompatResources.getDrawable(this.mboundView1.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.squareFirstItemBackgroundDark : ColorResIds.squareFirstItemBackground));
            ViewBindingAdapter.setBackground(this.mboundView2, AppCompatResources.getDrawable(this.mboundView2.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.squareMiddleItemBackgroundDark : ColorResIds.squareMiddleItemBackground));
            ViewBindingAdapter.setBackground(this.mboundView3, AppCompatResources.getDrawable(this.mboundView3.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.squareMiddleItemBackgroundDark : ColorResIds.squareMiddleItemBackground));
            ViewBindingAdapter.setBackground(this.mboundView4, AppCompatResources.getDrawable(this.mboundView4.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.squareMiddleItemBackgroundDark : ColorResIds.squareMiddleItemBackground));
            ViewBindingAdapter.setBackground(this.mboundView5, AppCompatResources.getDrawable(this.mboundView5.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.squareMiddleItemBackgroundDark : ColorResIds.squareMiddleItemBackground));
            // Dark mode is read again for each cell rather than once per pass, and each read
            // decides that cell's variant.
            ViewBindingAdapter.setBackground(this.mboundView6, AppCompatResources.getDrawable(this.mboundView6.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.squareLastItemBackgroundDark : ColorResIds.squareLastItemBackground));
        }
    }
}
