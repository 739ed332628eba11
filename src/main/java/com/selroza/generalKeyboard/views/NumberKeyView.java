/*
 * Draws one centered text label for a keypad key and reports that label to accessibility services.
 * The label arrives through setTextStr, or from the view's content description when a null tag is
 * set before any label exists. onDraw centers the label using viewWidth and viewHeight.
 * onSizeChanged fills those from layout unless setSize has already set them. A click sends a
 * selection event and redraws the key.
 */
package com.selroza.generalKeyboard.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.content.ContextCompat;

import com.selroza.dns.ColorResIds;
import com.selroza.dns.DimenResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;
import com.selroza.generalKeyboard.common.TypefaceUtil;

public class NumberKeyView extends View {

    private Paint paint;

    private int viewWidth;
    private int viewHeight;

    private String text;

    public NumberKeyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberKeyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The size is read in whole pixels from a dimension resource, so the drawn label does not
        // scale with any later font setting.
        paint.setTextSize(context.getResources().getDimensionPixelSize(DimenResIds.numberKeyTextSize));
        paint.setTextAlign(Paint.Align.CENTER);

        // A null typeface leaves the paint on the platform default font.
        Typeface typeface = TypefaceUtil.getTypeface(context);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising this event makes onPopulateAccessibilityEvent add the label text to what
                // is announced.
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                invalidate();
            }
        });
    }

    /**
     * These values outlast layout passes: onSizeChanged only replaces them when either is zero or
     * when they equal the old layout size.
     */
    void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //字体绘制
        super.onDraw(canvas);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(ContextCompat.getColor(getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.numberKeyTextColorDark : ColorResIds.numberKeyTextColor));
        // The baseline sits at seven tenths of the height, minus 5 pixels; for a height of 100 it
        // is drawn at y = 65, with x at the integer half of the width.
        int baseY = 7 * viewHeight / 10;
        canvas.drawText(text, viewWidth / 2, baseY - 5, paint);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        int eventType = event.getEventType();
        if (eventType == AccessibilityEvent.TYPE_VIEW_SELECTED || eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            // Concatenating with an empty string hands the event a String built from the label.
            event.getText().add("" + text);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layout size is taken when none is held yet or the held one is the old layout size. A
        // size from setSize is kept over the layout size.
        if (viewWidth == 0 || viewHeight == 0 || (viewWidth == oldw && viewHeight == oldh)) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public void setTag(Object tag) {
        // A binding clears a key's "binding_N" tag once it has read it. The key then takes the
        // digit that its layout gives as its content description for its label.
        if (tag == null && text == null && getContentDescription() != null) {
            setTextStr(getContentDescription().toString());
        } else {
            super.setTag(tag);
        }
    }

    void setTextStr(String text) {
        this.text = text;
        // The tag goes through the override above. A non-null label is stored as the tag, so the
        // tag always mirrors the label. A null label with a content description set reloads the
        // label from that description.
        this.setTag(text);
        invalidate();
    }
}
