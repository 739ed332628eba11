/*
 * A frame that inflates one of two data-bound row layouts, chosen by the sixInputLayoutStyle
 * attribute. Both layouts are themed through KeyboardModeUtil as they are inflated. The inflated
 * root becomes this frame's only child. Its sixInputContent view is kept in contentLayout for
 * other classes in the package to fill.
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.selroza.dns.LayoutResIds;
import com.selroza.dns.StyleableResIds;
import com.selroza.dns.ViewIdResIds;
import com.selroza.dns.binding.AbstractContainerBinding;
import com.selroza.dns.binding.LinearLayoutBinding;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

public class SixInputLayout extends FrameLayout {

    private LinearLayout inflatedLayout;

    LinearLayout contentLayout;

    public SixInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, StyleableResIds.sixInputLayoutAttrs, defStyle, 0);
        int style = typedArray.getInteger(StyleableResIds.sixInputLayoutStyle, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // style 0 uses the container layout, any other value the linear one
        if (style == 0) {
            // Inflating with a null parent drops the root's own layout size attributes. addView
            // then gives the root FrameLayout's default match-parent parameters.
            AbstractContainerBinding layoutDataBinding = DataBindingUtil.inflate(inflater, LayoutResIds.sixInputContainerLayout, null, false);
            // The cast requires each chosen layout's root to be a LinearLayout.
            inflatedLayout = (LinearLayout) layoutDataBinding.getRoot();
            KeyboardModeUtil.applyTheme(layoutDataBinding);
        } else {
            LinearLayoutBinding layoutDataBinding = DataBindingUtil.inflate(inflater, LayoutResIds.sixInputLinearLayout, null, false);
            inflatedLayout = (LinearLayout) layoutDataBinding.getRoot();
            KeyboardModeUtil.applyTheme(layoutDataBinding);
        }

        // This is null if the chosen layout has no view with this id.
        contentLayout = inflatedLayout.findViewById(ViewIdResIds.sixInputContent);

        addView(inflatedLayout);
        // The attributes are only needed to pick the layout, so they are released once the view is
        // built.
        typedArray.recycle();
    }
}
