/*
 * An EditText that sets the number input type after construction, replacing any inputType given in
 * XML, so the soft keyboard shown for it is numeric.
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field a verification code is typed into: digits only.
 */
public class VerifyCodeEditText extends EditText {

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
