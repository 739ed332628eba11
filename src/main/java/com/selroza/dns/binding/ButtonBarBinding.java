/*
 * Holds final references to the five buttons of a button-bar layout on top of ViewDataBinding, so
 * a concrete subclass hands in the views once and callers reach them as fields.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    public final ImageButton firstImageButton;
    public final Button firstTextButton;
    public final Button secondTextButton;
    public final ImageButton secondimageButton;
    public final Button thirdTextButton;

    /**
     * Subclasses must pass the views in this parameter order, where the second image button comes
     * before the second text button, unlike the field order above.
     */
    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton firstImageButton, Button firstTextButton, ImageButton secondimageButton, Button secondTextButton, Button thirdTextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImageButton = firstImageButton;
        this.firstTextButton = firstTextButton;
        this.secondimageButton = secondimageButton;
        this.secondTextButton = secondTextButton;
        this.thirdTextButton = thirdTextButton;
    }
}
