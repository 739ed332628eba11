/*
 * Holds the three views of an input row (action button, text field and enclosing layout) as public
 * final fields that a concrete binding fills exactly once.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The abstract class (or partial implementations of the Binding class) that implements all access properties.
 */
public abstract class AbstractInputRowBinding extends ViewDataBinding {
    public final Button actionButton;

    public final RelativeLayout container;

    public final EditText inputField;

    /**
     * The arguments arrive as button, field, layout, which is not the field order, so subclasses
     * must pass views in this parameter order.
     */
    protected AbstractInputRowBinding(Object _bindingComponent, View _root, int localFieldCount,
                                      Button actionButton, EditText inputField, RelativeLayout container) {
        super(_bindingComponent, _root, localFieldCount);
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.container = container;
    }

}
