/*
 * Colors a search bar's container and hint text by the keyboard's alternate-style flag and drives
 * an included panel binding alongside it. Static tables tell mapBindings where the included layout
 * and two id-only views go in a five-slot array. The private constructor wires them, registers the
 * panel as a contained binding and invalidates both. Each pass applies the bar's own colors when
 * bit 1 is set, then always executes the panel's pending bindings.
 */
package com.selroza.dns.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.ColorIds;
import com.selroza.dns.ColorResIds;
import com.selroza.dns.LayoutResIds;
import com.selroza.dns.ViewIdResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

public class SearchBarBinding extends AbstractSearchBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root, includes the named layout, and that layout's binding is stored at
        // index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"security_layout_functional_action"},
                new int[] {2}, new int[] {LayoutResIds.security_layout_functional_action});

        // These views are found by id rather than by tag: the frame goes to index 3 and the input
        // to index 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIdResIds.frame, 3);
        sViewsWithIds.put(ViewIdResIds.input, 4);
    }

    private long mDirtyFlags = -1L;

    private final KeyboardPanelBinding functionalAction;

    public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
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
                dirtyFlags |= 4 | 16;
            } else {
                dirtyFlags |= 2 | 8;
            }
        }

        if ((dirtyFlags & 1) != 0) {
            LinearLayout linearLayout = this.container;
            Context context = linearLayout.getContext();
            int i5 = KeyboardModeUtil.isAlternateStyle() ? ColorResIds.searchBarBackgroundAlt : ColorResIds.searchBarBackground;

            ViewBindingAdapter.setBackground(linearLayout, AppCompatResources.getDrawable(context, i5));

            TextView textView = this.hintText;
            int textColor = ViewDataBinding.getColorFromResource(textView,
                    KeyboardModeUtil.isAlternateStyle() ? ColorIds.searchHintTextAlt : ColorIds.searchHintText);

            textView.setTextColor(textColor);
        }

        // Runs outside the flag check, so the panel's own pending changes are applied even when
        // this bar has nothing dirty.
        ViewDataBinding.executeBindingsOn(this.functionalAction);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // The child keeps its own flags, so pending work there also counts as pending here.
        if (this.functionalAction.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }

        // Invalidating the panel as well keeps a full restyle from leaving the included layout in
        // the old scheme.
        this.functionalAction.invalidateAll();
        requestRebind();
    }

    private SearchBarBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[3], (com.selroza.generalKeyboard.views.FlexibleEditText) bindings[4],
                (LinearLayout) bindings[0], (TextView) bindings[1]);

        // Only tag-located views have their tags cleared; frame and input came from the id table.
        this.container.setTag(null);

        this.functionalAction = (KeyboardPanelBinding) bindings[2];
        // Registers the panel as a child of this binding, so its rebind requests go through this
        // binding.
        setContainedBinding(this.functionalAction);
        this.hintText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }
}
