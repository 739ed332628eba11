/*
 * Styles a verification code layout for day or night and drives an included functional action
 * binding along with it. mapBindings fills five slots: the root container, the label, the action
 * binding, the frame container and the code input, found by id. invalidateAll dirties this binding
 * and the action binding; executeBindings restyles the container and label when bit 1 is set and
 * then always executes the action binding. hasPendingBindings is true while either one still has
 * work.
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
import com.selroza.generalKeyboard.views.VerifyCodeEditText;

public class VerifyCodeBinding extends VerifyCodeLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    /**
     * Included action binding; it is invalidated, checked and executed together with this binding.
     */
    private final KeyboardPanelBinding functionalActionBinding;

    static {
        // Slot 2 under the root holds the binding object of the included action layout, not a
        // view, which is why the private constructor casts it to KeyboardPanelBinding.
        sIncludes.setIncludes(0, new String[]{"security_layout_functional_action"}, new int[]{2}, new int[]{LayoutResIds.security_layout_functional_action});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIdResIds.frame_container, 3);
        // The code input and frame container carry no binding expressions, so they are found by id
        // and given slots 4 and 3.
        sViewsWithIds.put(ViewIdResIds.verify_code_edit_text, 4);
    }

    public VerifyCodeBinding(DataBindingComponent bindingComponent, View view) {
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
        // When bit 1 is set, the container gets the day or night drawable and the label gets the
        // matching colour, both resolved through their own views' contexts.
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
        // This is outside the bit-1 test, so the action binding's pending work runs on every pass,
        // whether or not this binding's own flags were set.
        ViewDataBinding.executeBindingsOn(this.functionalActionBinding);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Called once the lock is released; reports the action binding's pending state when this
        // binding has none of its own.
        return this.functionalActionBinding.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Invalidating the action binding first means the single requested pass covers both.
        this.functionalActionBinding.invalidateAll();
        requestRebind();
    }

    private VerifyCodeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (FrameLayout) bindings[3], (LinearLayout) bindings[0], (TextView) bindings[1], (VerifyCodeEditText) bindings[4]);
        this.dirtyFlags = -1L;
        this.containerLayout.setTag(null);
        this.functionalActionBinding = (KeyboardPanelBinding) bindings[2];
        // Registers the action binding as contained, so its rebind requests go through this
        // binding instead of being scheduled alone.
        setContainedBinding(this.functionalActionBinding);
        this.labelView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
