/*
 * Abstract data-binding base holding final references to a toolbar's close and menu buttons and
 * its layout, filled once by a subclass constructor.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class KeyboardToolbarBinding extends ViewDataBinding {

    public final ImageButton closeButton;
    public final ImageButton menuButton;
    public final LinearLayout toolbarLayout;

    /**
     * Unlike the field order, the layout is the middle argument, between the two buttons.
     */
    protected KeyboardToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton closeButton, LinearLayout toolbarLayout, ImageButton menuButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.toolbarLayout = toolbarLayout;
        this.menuButton = menuButton;
    }
}
