/*
 * A TextView that centres its label both horizontally and vertically within the key; every other
 * aspect of its look comes from its XML attributes.
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A letter or symbol key of the full keyboard, showing its label.
 */
public class TotalKeyView extends TextView {

    public TotalKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
