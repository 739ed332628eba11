/*
 * Stores the four button references that subclass bindings pass up, and forwards the binding
 * component, root view and observed-field count to ViewDataBinding.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the three buttons and the image button for subclasses. Each reference is set once and is
 * final.
 */
public abstract class PanelButtonsBinding extends ViewDataBinding {

    /**
     * These are public and final, so subclasses and callers read them directly but cannot replace
     * them.
     */
    public final Button firstButton;
    public final ImageButton imageButton;
    /**
     * KeyboardPanelLayoutBinding passes its id-mapped action button, slot 29, in this position.
     */
    public final Button secondButton;
    public final Button thirdButton;

    /**
     * localFieldCount is passed to ViewDataBinding as the count of observed local fields.
     */
    protected PanelButtonsBinding(Object bindingComponent, View root, int localFieldCount, Button firstButton, ImageButton imageButton,
            Button secondButton, Button thirdButton) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.imageButton = imageButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }
}
