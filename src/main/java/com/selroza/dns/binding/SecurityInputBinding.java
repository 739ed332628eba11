/*
 * Binds the security input layout by mapping a left container, a title text, a right layout and
 * the edit text from the view tree. It also maps a nested functional-action panel binding that
 * comes in through an include. Rebinding colours the left container's background and the title
 * text from the keyboard's dark-mode setting, then runs the nested binding. Invalidation and
 * pending checks are forwarded to the nested binding, so the two rebind together.
 */
package com.selroza.dns.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.ColorIds;
import com.selroza.dns.ColorResIds;
import com.selroza.dns.LayoutResIds;
import com.selroza.dns.ViewIdResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;
import com.selroza.generalKeyboard.views.FlexibleEditText;

public class SecurityInputBinding extends FlexibleEditTextBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private final KeyboardPanelBinding functionalActionBinding;
    private long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        INCLUDES = includedLayouts;
        // The include sits under view 0, the root, and its binding lands in slot 2 of the
        // five-slot array.
        includedLayouts.setIncludes(0, new String[]{"security_layout_functional_action"}, new int[]{2}, new int[]{LayoutResIds.security_layout_functional_action});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Id-mapped views take slots 3 and 4; slots 0 and 1 come from tagged views, the root and
        // the title text.
        sparseIntArray.put(ViewIdResIds.rightLayout, 3);
        VIEW_IDS.put(ViewIdResIds.editText, 4);
    }

    public SecurityInputBinding(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, INCLUDES, VIEW_IDS));
    }

    private SecurityInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes leftLayout, which is why the background set below lands on the
        // outer container.
        super(bindingComponent, root, 0, (FlexibleEditText) bindings[4], (LinearLayout) bindings[0], (LinearLayout) bindings[3], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.leftLayout.setTag(null);
        KeyboardPanelBinding keyboardPanelBinding = (KeyboardPanelBinding) bindings[2];
        this.functionalActionBinding = keyboardPanelBinding;
        // Makes this binding the nested one's container, so rebind requests from the panel are
        // routed through this binding.
        setContainedBinding(keyboardPanelBinding);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Cascades the invalidation so the panel also redraws for the current mode on the same
        // pass.
        this.functionalActionBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work exists if either this binding's own flags or the nested binding still have
        // work.
        return this.functionalActionBinding.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1) != 0) {
            dirtyFlags = KeyboardModeUtil.isDarkMode() ? dirtyFlags | 4 | 16 : dirtyFlags | 2 | 8;
        }
        if ((dirtyFlags & 1) != 0) {
            ViewBindingAdapter.setBackground(this.leftLayout, AppCompatResources.getDrawable(this.leftLayout.getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.panelBackgroundDark : ColorResIds.panelBackground));
            // getColorFromResource resolves the colour against the title view's context, picking
            // the dark or light title colour.
            this.titleText.setTextColor(getColorFromResource(this.titleText, KeyboardModeUtil.isDarkMode() ? ColorIds.titleTextColorDark : ColorIds.titleTextColor));
        }
        // Runs after this binding's own views are updated, and on every pass even with no own
        // flags, so the nested binding's pending changes are still applied.
        executeBindingsOn(this.functionalActionBinding);
    }
}
