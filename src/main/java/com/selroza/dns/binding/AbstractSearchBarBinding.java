/*
 * Exposes the four views of a search bar (frame, editable input, container layout and hint text)
 * as public final fields that a concrete binding supplies once at construction.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selroza.generalKeyboard.views.FlexibleEditText;

/**
 * The abstract class (or partial implementations of the Binding class) that implements all access properties.
 */
public abstract class AbstractSearchBarBinding extends ViewDataBinding {
    public final FrameLayout frame;
    public final LinearLayout container;
    public final TextView hintText;
    public final FlexibleEditText input;

    /**
     * Parameters come as frame, input, container, hint, and subclasses must follow that order. The
     * base constructor runs first, so the fields are assigned only after the binding is tied to
     * its root.
     */
    protected AbstractSearchBarBinding(Object _bindingComponent, View _root, int localFieldCount,
            FrameLayout frame, FlexibleEditText input, LinearLayout container, TextView hintText) {
        super(_bindingComponent, _root, localFieldCount);
        this.frame = frame;
        this.input = input;
        this.container = container;
        this.hintText = hintText;
    }

}
