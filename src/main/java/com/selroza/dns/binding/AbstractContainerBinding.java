package com.selroza.dns.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The abstract class (or partial implementations of the Binding class) that implements all access properties.
 */
public abstract class AbstractContainerBinding extends ViewDataBinding {
    /**
     * Set once by the constructor and public so callers can reach it directly.
     */
    public final LinearLayout container;

    protected AbstractContainerBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

}
