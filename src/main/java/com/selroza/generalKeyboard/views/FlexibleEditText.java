/*
 * Builds a compound input from an inflated layout holding a numeric edit field, an icon, a
 * separator, a clear button and a visibility toggle, and arranges them by a mode read from XML
 * attributes. Both buttons are routed through onClick, which clears the text or updates the
 * toggle's spoken description and then hands the event to the current Callback. Colours come from
 * applyTheme, which checks the keyboard's dark-mode flag when it is called.
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selroza.dns.ColorIds;
import com.selroza.dns.ColorResIds;
import com.selroza.dns.DimenResIds;
import com.selroza.dns.LayoutResIds;
import com.selroza.dns.StringResIds;
import com.selroza.dns.StyleableIds;
import com.selroza.dns.ViewIdResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;

/**
 * 基于EditText扩展的控件
 */
public class FlexibleEditText extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private int mode;
    private RelativeLayout rootView;
    private RelativeLayout backgroundLayout;
    private View separator;
    private ImageView iconView;
    private Button deleteButton;
    private Button toggleButton;
    /**
     * The field's own callback. Clearing has already emptied the field. The toggle flips its
     * selected state and shows the text when it becomes selected, or hides it when it becomes
     * unselected.
     */
    private Callback callback = new Callback() {
        @Override
        public void onToggleClicked(View view, boolean value) {
            view.setSelected(!value);
            inputField.setTransformationMethod(value ? PasswordTransformationMethod.getInstance()
                    : HideReturnsTransformationMethod.getInstance());
        }

        @Override
        public void onClearClicked(View view) {
        }
    };
    private EditText inputField;

    public FlexibleEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The defStyle argument is used as the default style attribute, with no default style
        // resource; mode falls back to 0 when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.flexibleEditText, defStyle, 0);
        mode = a.getInteger(StyleableIds.flexibleEditTextMode, 0);
        // With attachToRoot true, inflate returns the root it was given, so rootView is this view
        // itself and the child lookups search the inflated children.
        rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(LayoutResIds.flexibleEditText, this, true);
        backgroundLayout = rootView.findViewById(ViewIdResIds.backgroundLayout);
        iconView = rootView.findViewById(ViewIdResIds.iconView);
        separator = rootView.findViewById(ViewIdResIds.separator);
        deleteButton = rootView.findViewById(ViewIdResIds.deleteButton);
        toggleButton = rootView.findViewById(ViewIdResIds.toggleButton);
        toggleButton.setContentDescription(getResources().getString(
                StringResIds.toggleDescriptionInitial));
        inputField = rootView.findViewById(ViewIdResIds.inputField);
        inputField.requestFocus();
        inputField.findFocus();
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Returning true consumes every touch, so the field's normal tap handling does not run and
        // the cursor is always put at the end: text "123" gives selection 3, empty text gives 0.
        inputField.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputField.requestFocus();
                inputField.findFocus();
                inputField.setSelection(
                        TextUtils.isEmpty(inputField.getText()) ? 0
                                : inputField.getText().length());
                return true;
            }
        });
        deleteButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        inputField.setTextSize(18);
        inputField.setTypeface(Typeface.DEFAULT_BOLD);
        applyTheme();
        // Mode 0 shows the icon with no padding; mode 1 shows the toggle and pads the text left.
        // Any other value leaves visibilities and padding as the layout defines them.
        if (mode == 0) {
            iconView.setVisibility(View.VISIBLE);
            toggleButton.setVisibility(View.GONE);
            inputField.setPadding(0, 0, 0, 0);
        } else if (mode == 1) {
            toggleButton.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            // getDimension returns pixels as a float and the cast truncates, so 24.75 becomes 24.
            int padding = (int) this.context.getResources().getDimension(
                    DimenResIds.inputPaddingLeft);
            inputField.setPadding(padding, 0, 0, 0);
        }
        a.recycle();
    }

    /**
     * Both branches set the clear button; only when mode is not 0 does the separator follow the
     * same visibility.
     */
    private void setDeleteIconShow(int visibility) {
        if (mode == 0) {
            deleteButton.setVisibility(visibility);
        } else {
            deleteButton.setVisibility(visibility);
            separator.setVisibility(visibility);
        }
    }

    /**
     * Reads the dark-mode flag on every call, so calling it again after the flag changes repaints
     * all parts; the hint uses the same colour as the text.
     */
    public void applyTheme() {
        if (KeyboardModeUtil.isDarkMode()) {
            backgroundLayout
                    .setBackgroundResource(ColorResIds.inputBackgroundDark);
            iconView
                    .setBackgroundResource(ColorResIds.iconBackgroundDark);
            inputField.setTextColor(getResources().getColor(
                    ColorIds.inputTextDark));
            inputField.setHintTextColor(getResources().getColor(
                    ColorIds.inputTextDark));
            toggleButton
                    .setBackgroundResource(ColorResIds.toggleBackgroundDark);
            deleteButton
                    .setBackgroundResource(ColorResIds.deleteBackgroundDark);
        } else {
            backgroundLayout
                    .setBackgroundResource(ColorResIds.inputBackground);
            iconView
                    .setBackgroundResource(ColorResIds.iconBackground);

            inputField.setTextColor(getResources().getColor(
                    ColorIds.inputText));
            inputField.setHintTextColor(getResources().getColor(
                    ColorIds.inputText));
            toggleButton
                    .setBackgroundResource(ColorResIds.toggleBackground);
            deleteButton
                    .setBackgroundResource(ColorResIds.deleteBackground);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing runs before the callback, so onClearClicked always sees an empty field.
        if (v.getId() == ViewIdResIds.deleteButton) {
            inputField.setText("");
            // The field's own callback, unless a subclass has set another through setCallback.
            callback.onClearClicked(v);
        } else if (v.getId() == ViewIdResIds.toggleButton) {
            // The check reads the state before the click: a selected toggle, about to be
            // unselected, gets the initial description, otherwise the alternate one.
            if (v.isSelected()){
                v.setContentDescription(getResources().getString(
                        StringResIds.toggleDescriptionInitial));
            }else {
                v.setContentDescription(getResources().getString(
                        StringResIds.toggleDescriptionAlternate));
            }
            // value is the selected state before the click; the default callback changes that
            // state, so the description and state both depend on the callback doing so.
            callback.onToggleClicked(v, v.isSelected());
        }
    }

    /**
     * A replacement takes over the selection flip and the text transformation; onClick still
     * clears text and sets descriptions. Passing null makes the next button click throw a
     * NullPointerException.
     */
    protected void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A null or empty hint is ignored and the previous hint stays.
     */
    public void setHint(CharSequence hint) {
        if (!TextUtils.isEmpty(hint))
            inputField.setHint(hint);
    }

    /**
     * Package-private, so only code in this package can implement it and pass it to setCallback.
     */
    interface Callback {

        abstract void onToggleClicked(View view, boolean value);

        abstract void onClearClicked(View view);
    }
}
