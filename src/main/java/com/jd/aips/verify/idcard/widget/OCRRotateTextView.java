/*
 * Only views inflated from XML get the turn, through this two-argument constructor.
 */
package com.jd.aips.verify.idcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tip turned a quarter to the right, to be read along the card, which lies lengthwise in the
 * scanner's box.
 */
public class OCRRotateTextView extends TextView {

    public OCRRotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Measuring and layout ignore the rotation; only the drawing is turned.
        setRotation(90f);
    }
}
