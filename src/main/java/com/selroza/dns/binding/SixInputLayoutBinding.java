/*
 * Styles a six-input entry layout for day or night and keeps an included action row's binding in
 * step with it. mapBindings fills five slots: the root container, the label, the row's binding,
 * and two views found by id. The private constructor passes these to the base class and registers
 * the row as a contained binding. invalidateAll marks both dirty; executeBindings restyles the
 * container and label when bit 1 is set and then always runs the row's pending work;
 * hasPendingBindings is true while either one has work.
 */
package com.selroza.dns.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.LayoutResIds;
import com.selroza.dns.ColorIds;
import com.selroza.dns.ColorResIds;
import com.selroza.dns.ViewIdResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;
import com.selroza.generalKeyboard.views.SixInputLayout;

public class SixInputLayoutBinding extends SixInputBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    /**
     * Binding of the included row, whose invalidation, pending check and execution follow this
     * binding's own.
     */
    private final AbstractTextRowBinding underlineActionBinding;

    static {
        // The root (index 0) includes one layout, bound into slot 2; mapBindings stores that
        // layout's binding object there rather than a view.
        sIncludes.setIncludes(0, new String[]{"security_layout_functional_underline_action"}, new int[]{2}, new int[]{LayoutResIds.security_layout_functional_underline_action});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIdResIds.frame_container, 3);
        sViewsWithIds.put(ViewIdResIds.six_input_layout, 4);
    }

    public SixInputLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        Context context;
        TextView textView;
        int drawableId;
        int colorId;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 1) != 0) {
            flags = KeyboardModeUtil.isNightMode() ? flags | 4 | 16 : flags | 2 | 8;
        }
        // The container background and label colour depend only on the night-mode check, each
        // resolved through that view's own context.
        if ((flags & 1) != 0) {
            LinearLayout linearLayout = this.containerLayout;
            if (KeyboardModeUtil.isNightMode()) {
                context = this.containerLayout.getContext();
                drawableId = ColorResIds.container_bg_night;
            } else {
                context = this.containerLayout.getContext();
                drawableId = ColorResIds.container_bg_day;
            }
            ViewBindingAdapter.setBackground(linearLayout, AppCompatResources.getDrawable(context, drawableId));
            TextView textView2 = this.labelView;
            if (KeyboardModeUtil.isNightMode()) {
                textView = this.labelView;
                colorId = ColorIds.label_text_night;
            } else {
                textView = this.labelView;
                colorId = ColorIds.label_text_day;
            }
            textView2.setTextColor(getColorFromResource(textView, colorId));
        }
        // This runs outside the bit-1 test, so the row's pending work is flushed on every pass,
        // including one triggered only because the row was dirty.
        ViewDataBinding.executeBindingsOn(this.underlineActionBinding);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The row is asked after the lock is released, so this binding's monitor is not held while
        // the row takes its own.
        return this.underlineActionBinding.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The row is invalidated before requestRebind, so the scheduled pass finds both bindings
        // dirty.
        this.underlineActionBinding.invalidateAll();
        requestRebind();
    }

    private SixInputLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (FrameLayout) bindings[3], (LinearLayout) bindings[0], (SixInputLayout) bindings[4], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.containerLayout.setTag(null);
        this.underlineActionBinding = (AbstractTextRowBinding) bindings[2];
        // Makes the row part of this binding, so its rebind requests are served by this outer
        // binding's pass.
        setContainedBinding(this.underlineActionBinding);
        this.labelView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
