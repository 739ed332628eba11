/*
 * Exposes a text row's layout, three text views and a divider as public final fields, which a
 * concrete binding assigns once at construction.
 */
package com.selroza.dns.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The abstract class (or partial implementations of the Binding class) that implements all access properties.
 */
public abstract class AbstractTextRowBinding extends ViewDataBinding {

    public final View divider;
    public final android.widget.TextView primaryText;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView secondaryText;
    public final android.widget.TextView tertiaryText;

    /**
     * Tertiary text comes before secondary in the parameter list, so callers must pass them in
     * that order. TextRowBinding, for instance, passes binding index 4 as tertiary and index 2 as
     * secondary.
     */
    protected AbstractTextRowBinding(Object _bindingComponent, View _root, int localFieldCount,
                                      android.widget.RelativeLayout rootLayout, android.widget.TextView primaryText, android.widget.TextView tertiaryText, android.widget.TextView secondaryText, View divider) {
        super(_bindingComponent, _root, localFieldCount);
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.divider = divider;
    }

}
