/*
 * Binds a header panel's three text views and divider to theme colors chosen by
 * KeyboardModeUtil.isAltMode(). The constructor maps five views, clears their tags and calls
 * invalidateAll, which sets dirty bit 1 and requests a rebind. executeBindings then takes and
 * resets the flags under the lock and, while bit 1 is set, recolors every view. hasPendingBindings
 * reports whether any dirty bit is still set.
 */
package com.selroza.dns.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selroza.dns.ColorIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

public class KeyboardHeaderBinding extends com.selroza.dns.binding.KeyboardPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    public KeyboardHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array from root's view tree by binding tag; with no
        // includes and no id table, tags are the only way the views are found.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private KeyboardHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: textSecondary comes from slot 4 and textTertiary
        // from slot 2.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (View) bindings[3]);
        // All bits stay set until invalidateAll below replaces the flags with 1.
        mDirtyFlags = -1L;
        layoutRoot.setTag(null);
        textPrimary.setTag(null);
        textSecondary.setTag(null);
        textTertiary.setTag(null);
        dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long l = 0;
        // The flags are taken and zeroed under the lock, so an invalidation that arrives while
        // binding runs sets a fresh bit for the next pass instead of being wiped.
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = ((long)0);
        }
        // add the dirty bits of the theme variant in use to the local flags
        if ((l & (long)1) != (long)0) {
            if (KeyboardModeUtil.isAltMode()) {
                l = l | (long)4 | (long)16 | (long)64 | (long)256;
            } else {
                l = l | (long)2 | (long)8 | (long)32 | (long)128;
            }
        }
        // Example: in alt mode all three texts and the divider get contentColorAlt. Otherwise the
        // texts get contentColor and the divider gets dividerColor, which is wrapped as a drawable
        // for its background.
        if ((l & (long)1) != (long)0) {
            textPrimary.setTextColor(getColorFromResource(textPrimary, KeyboardModeUtil.isAltMode() ? ColorIds.contentColorAlt : ColorIds.contentColor));
            textSecondary.setTextColor(getColorFromResource(textSecondary, KeyboardModeUtil.isAltMode() ? ColorIds.contentColorAlt : ColorIds.contentColor));
            textTertiary.setTextColor(getColorFromResource(textTertiary, KeyboardModeUtil.isAltMode() ? ColorIds.contentColorAlt : ColorIds.contentColor));
            ViewBindingAdapter.setBackground(dividerView, Converters.convertColorToDrawable(getColorFromResource(dividerView, KeyboardModeUtil.isAltMode() ? ColorIds.contentColorAlt : ColorIds.dividerColor)));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
