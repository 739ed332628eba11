/*
 * Abstract data-binding base that holds final references to a keypad's action, back, delete and
 * shift buttons, its row layout and its content frame. A subclass such as KeyboardNumpadBinding
 * finds these views, passes them up through this constructor, and then styles them.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class KeyboardActionBinding extends ViewDataBinding {

    public final Button actionButton;
    public final ImageButton backButton;
    public final FrameLayout contentFrame;
    public final ImageButton deleteButton;
    public final LinearLayout keypadLayout;
    public final ImageButton shiftButton;

    /**
     * Arguments are stored in parameter order, which differs from the field declaration order, so
     * callers must match this signature rather than the field list.
     */
    protected KeyboardActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button actionButton, ImageButton backButton, ImageButton deleteButton,
            LinearLayout keypadLayout, FrameLayout contentFrame, ImageButton shiftButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.keypadLayout = keypadLayout;
        this.contentFrame = contentFrame;
        this.shiftButton = shiftButton;
    }
}
