/*
 * Abstract data-binding base for a panel, holding final references to its root layout, three text
 * views and a divider. KeyboardHeaderBinding extends it and recolors these views by mode.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class KeyboardPanelBinding extends ViewDataBinding {

    public final View dividerView;
    public final RelativeLayout layoutRoot;
    public final TextView textPrimary;
    public final TextView textSecondary;
    public final TextView textTertiary;

    /**
     * Parameters follow the order layout, primary, secondary, tertiary, divider; the subclass
     * decides which mapped slot feeds each one.
     */
    protected KeyboardPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout layoutRoot, TextView textPrimary, TextView textSecondary,
            TextView textTertiary, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.dividerView = dividerView;
    }
}
