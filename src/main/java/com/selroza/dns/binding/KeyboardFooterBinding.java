/*
 * Abstract data-binding base exposing final references to a footer's cancel and confirm buttons,
 * its layout and its text view. A subclass maps the views and hands them to the constructor.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class KeyboardFooterBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final Button confirmButton;
    public final RelativeLayout footerLayout;
    public final TextView footerText;

    /**
     * Each view is stored once in a final field, so the references last as long as the binding.
     */
    protected KeyboardFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button cancelButton, Button confirmButton, RelativeLayout footerLayout,
            TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }
}
