/*
 * Gives a keyboard panel's data binding final references to its five buttons (four text buttons
 * and one image button). All five are passed in once through the constructor, together with the
 * root view.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

public abstract class KeyboardPanelBindingBase extends ViewDataBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageButton iconButton;
    public final Button tertiaryButton;
    public final Button quaternaryButton;

    protected KeyboardPanelBindingBase(Object bindingComponent, View view, int viewCount,
            Button primaryButton, Button secondaryButton, ImageButton iconButton,
            Button tertiaryButton,  Button quaternaryButton) {
        // The root view and view count go to the data-binding base before any button field is set,
        // and the final fields cannot be reassigned afterwards.
        super(bindingComponent, view, viewCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconButton = iconButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
    }
}
