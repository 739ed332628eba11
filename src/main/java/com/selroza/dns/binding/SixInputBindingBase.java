/*
 * Gives a six-input layout's data binding final references to its frame, container, six-input view
 * and label, all supplied once through the constructor with the root view.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selroza.generalKeyboard.views.SixInputLayout;

public abstract class SixInputBindingBase extends ViewDataBinding  {

    public final FrameLayout frameLayout;
    public final LinearLayout containerLayout;
    public final SixInputLayout sixInputView;
    public final TextView labelView;

    protected SixInputBindingBase(Object bindingComponent, View view, int intValue,
            FrameLayout frameLayout, LinearLayout containerLayout,
            SixInputLayout sixInputView, TextView labelView) {
        // intValue is forwarded unchanged to the data-binding base constructor, in the same
        // position where the keyboard panel binding passes viewCount.
        super(bindingComponent, view, intValue);
        this.frameLayout = frameLayout;
        this.containerLayout = containerLayout;
        this.sixInputView = sixInputView;
        this.labelView = labelView;
    }
}
