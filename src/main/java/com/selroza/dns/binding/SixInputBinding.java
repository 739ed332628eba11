/*
 * Declares an abstract data binding for a layout that holds a FrameLayout, a LinearLayout, a
 * SixInputLayout and a TextView, exposing each as a public final field so callers reach the views
 * without looking them up.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selroza.generalKeyboard.views.SixInputLayout;

public abstract class SixInputBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final LinearLayout linearLayout;
    public final SixInputLayout sixInputLayout;
    public final TextView textView;

    /**
     * localFieldCount is passed to ViewDataBinding as the count of observed local fields.
     */
    protected SixInputBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, LinearLayout linearLayout,
            SixInputLayout sixInputLayout, TextView textView) {
        // The superclass call must run first, and the four view fields are final, so they are set
        // exactly once here and cannot be swapped later.
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.sixInputLayout = sixInputLayout;
        this.textView = textView;
    }
}
