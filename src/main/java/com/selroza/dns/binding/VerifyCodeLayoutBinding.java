/*
 * A data-binding class for the verification-code layout: the constructor passes the root view and
 * local-field count to ViewDataBinding and keeps the four child views as final fields, so callers
 * reach them directly instead of looking them up.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selroza.generalKeyboard.views.VerifyCodeEditText;

/**
 * Exposes the four views of the verification-code layout as public final fields.
 */
public abstract class VerifyCodeLayoutBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final LinearLayout containerLayout;
    public final TextView labelView;
    public final VerifyCodeEditText editText;

    /**
     * Subclasses pass in views that are already inflated; none is looked up or checked for null
     * here.
     */
    protected VerifyCodeLayoutBinding(Object bindingComponent, View view, int localFieldCount,
            FrameLayout frameLayout, LinearLayout containerLayout, TextView labelView, VerifyCodeEditText editText) {
        super(bindingComponent, view, localFieldCount);
        this.frameLayout = frameLayout;
        this.containerLayout = containerLayout;
        this.labelView = labelView;
        this.editText = editText;
    }
}
