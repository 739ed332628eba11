/*
 * Base binding that exposes one LinearLayout as the final field rootLayout, which a concrete
 * subclass such as SixUnderlineInputBinding supplies when it is built.
 */
package com.selroza.dns.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    protected LinearLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
