/*
 * Base binding that exposes a title text, a flexible edit text and the left and right layouts
 * around it as final fields, filled once by a concrete subclass constructor.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selroza.generalKeyboard.views.FlexibleEditText;

public abstract class FlexibleEditTextBinding extends ViewDataBinding {
    public final FlexibleEditText editText;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView titleText;

    /**
     * SecurityInputBinding passes slot 0 of its mapped views, the root, as leftLayout, so that
     * field is the layout's outer container there.
     */
    protected FlexibleEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount, FlexibleEditText editText, LinearLayout leftLayout, LinearLayout rightLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
    }
}
