/*
 * Has only the two-argument constructor, so it is meant to be inflated from XML; text sizing is
 * switched on as soon as the view is built.
 */
package com.drarato.identity.ui.CustomTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ui.text.AutoSizeHelper;

/**
 * A TextView whose text shrinks to fit its width within its lines.
 */
public class AutoFitColorTextView extends TextView {

    public AutoFitColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new AutoSizeHelper(this).setEnabled(true);
    }
}
