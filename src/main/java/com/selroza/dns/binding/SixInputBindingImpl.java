/*
 * Binds a layout holding a label, a framed six-input field and an included panel binding. The
 * constructor maps five slots, hands four of them to the superclass, registers the panel as a
 * contained binding and calls invalidateAll. invalidateAll marks a full rebind both here and in
 * the panel. executeBindings then recolors the label from KeyboardModeUtil.isDarkMode() and runs
 * the panel's bindings in the same pass. hasPendingBindings is true while either this binding or
 * the panel has work left.
 */
package com.selroza.dns.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selroza.dns.LayoutResIds;
import com.selroza.dns.ColorIds;
import com.selroza.dns.ViewIdResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;
import com.selroza.generalKeyboard.views.SixInputLayout;

/**
 * Binds the six-input layout and its included functional-action panel. The label is recolored for
 * dark or light mode only when the whole binding is invalidated.
 */
public class SixInputBindingImpl extends SixInputBinding {
    /**
     * Describes the single include under slot 0. It is built in the static block and shared by all
     * instances.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    /**
     * The child binding from slot 2. This binding's invalidateAll and hasPendingBindings pass
     * through to it.
     */
    private final KeyboardPanelBinding functionalAction;

    public SixInputBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five bound slots: 0 is the root layout, 1 the label, 2 the included panel, and 3 and 4
        // are views found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirty;
        int resId;
        // Flags are read and cleared under the lock, so an invalidation that arrives during this
        // pass is kept for the next one.
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mark the mode-dependent expressions as dirty.
        if (((dirty & 1L) != 0L) && (dirty != 0L)) {
            // Worked values: when dirty is 1 it becomes 5 in dark mode and 3 in light mode.
            long modeFlag;
            if (KeyboardModeUtil.isDarkMode()) {
                modeFlag = 4L;
            } else {
                modeFlag = 2L;
            }

            dirty |= modeFlag;
        }

        // Only bit 1, which invalidateAll sets, triggers the recolor. The mode is read here, so a
        // mode switch appears only after invalidateAll.
        if ((dirty & 1L) != 0L) {
            TextView textView;
            if (KeyboardModeUtil.isDarkMode()) {
                textView = this.textView;
                resId = ColorIds.labelTextColorDark;
            } else {
                textView = this.textView;
                resId = ColorIds.labelTextColorLight;
            }

            this.textView.setTextColor(ViewDataBinding.getColorFromResource(textView, resId));
        }

        // The included panel is bound in the same pass, after this binding's own views.
        ViewDataBinding.executeBindingsOn(this.functionalAction);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked under the lock, and the child is asked only
            // after that lock is released.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.functionalAction.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // The child is invalidated before requestRebind, so the pass that follows also rebinds the
        // panel.
        this.functionalAction.invalidateAll();
        this.requestRebind();
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(5);
        // The include hangs under slot 0 and is stored in slot 2.
        includes.setIncludes(0, new String[]{"security_layout_functional_action"}, new int[]{2}, new int[]{LayoutResIds.functionalActionLayout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIdResIds.inputFrame, 3);
        // Slots 3 and 4 are found by id. Slot 3 goes to the superclass as a FrameLayout and slot 4
        // as a SixInputLayout.
        viewsWithIds.put(ViewIdResIds.sixInputLayout, 4);
    }

    private SixInputBindingImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
        // The superclass gets slots 3, 0, 4 and 1 in that order, so each cast must match the view
        // type in that slot.
        super(bindingComponent, view, 0, (FrameLayout) os[3], (LinearLayout) os[0], (SixInputLayout) os[4], (TextView) os[1]);
        this.dirtyFlags = -1L;
        // Tags are cleared on the root and the label, the two views found by binding tag rather
        // than by id.
        this.linearLayout.setTag(null);
        this.functionalAction = (KeyboardPanelBinding) os[2];
        // Registers the included panel as a child of this binding.
        this.setContainedBinding(this.functionalAction);
        this.textView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
