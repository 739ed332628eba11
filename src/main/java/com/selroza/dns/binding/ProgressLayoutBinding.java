/*
 * Binds a progress layout: the constructor maps the root container and the progress bar out of the
 * view tree, and each rebind paints the container's background from the keyboard's current
 * dark-mode setting. Pending work is kept in a dirty-flag word guarded by the instance lock;
 * invalidateAll sets it and requests a rebind, and executeBindings takes and clears it before
 * applying the background.
 */
package com.selroza.dns.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.ColorResIds;
import com.selroza.dns.ViewIdResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

public class ProgressLayoutBinding extends ProgressBarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the progress bar's view id to slot 1 of the array that mapBindings fills; slot 0 holds
     * the root container.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout container;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIdResIds.progressBar, 1);
    }

    public ProgressLayoutBinding(DataBindingComponent component, View root) {
        // Two slots are needed: the root container and the progress bar.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private ProgressLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[1]);
        // Starts nonzero so the binding already counts as pending; invalidateAll below then
        // narrows the flags to bit 1.
        this.mDirtyFlags = -1L;
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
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
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Because the flags are read and cleared under the same lock, an invalidateAll that
            // arrives after this point sets them again and causes a new pass instead of being
            // lost.
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1) != 0) {
            dirtyFlags |= KeyboardModeUtil.isDarkMode() ? 4L : 2L;
        }
        if ((dirtyFlags & 1) != 0) {
            // The drawable is looked up on every full pass, so a rebind after the mode changes
            // switches between the dark and the light panel background.
            ViewBindingAdapter.setBackground(this.container, AppCompatResources.getDrawable(this.container.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.panelBackgroundDark : ColorResIds.panelBackground));
        }
    }
}
