package com.selroza.dns.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the three buttons and the image button for subclasses. Each reference is set once and is
 * final.
 */
public abstract class ActionButtonsBinding2 extends ViewDataBinding {

    public final Button firstButton;
    public final ImageButton imageButton;
    public final Button secondButton;
    public final Button thirdButton;

    /**
     * i is passed to ViewDataBinding as the count of observed local fields.
     */
    protected ActionButtonsBinding2(Object obj, View view, int i, Button button, ImageButton imageButton, Button button2,
            Button button3) {
        super(obj, view, i);
        this.firstButton = button;
        this.imageButton = imageButton;
        this.secondButton = button2;
        this.thirdButton = button3;
    }
}
