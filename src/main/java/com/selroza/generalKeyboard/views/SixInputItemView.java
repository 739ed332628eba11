/*
 * One cell of a six-cell code entry row: it shows nothing, a filled dot, or a single plain string.
 * setIsDrawn decides whether anything appears, and for the underline subclass it also swaps the
 * background. setIsCipher and setPlainText choose between dot and text. onSizeChanged stores the
 * laid-out size in width and height, which onDraw uses to center its content. Subclasses replace
 * onMeasure to size the cell for their own row.
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selroza.dns.ColorResIds;
import com.selroza.dns.DimenResIds;
import com.selroza.dns.DrawableResIds;
import com.selroza.generalKeyboard.common.KeyboardModeUtil;
import com.selroza.generalKeyboard.common.TypefaceUtil;

import device.info.BaseInfo;

public class SixInputItemView extends View {

    /**
     * While false, onDraw paints nothing, whatever the dot or text mode.
     */
    private boolean drawn;
    private boolean plainTextMode;
    private String plainText;
    private Paint paint;

    public int width;
    public int height;

    protected Context context;

    public SixInputItemView(Context context, AttributeSet attr) {

        this(context, attr, 0);
    }

    public SixInputItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.sixInputTextSize));
        paint.setTextAlign(Paint.Align.CENTER);

        Typeface typeface = TypefaceUtil.getTypeface(context);
        if(typeface != null) {
            paint.setTypeface(typeface);
        }
    }


    protected int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 54 dp at density 1.5 gives
        // 81.5, which becomes 81.
        return (int) (dp * BaseInfo.getDensity() + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!drawn) {
            return;
        }
        paint.setColor(ContextCompat.getColor(getContext(), KeyboardModeUtil.isDarkMode() ? ColorResIds.sixInputTextColorDark : ColorResIds.sixInputTextColor));
        if(!plainTextMode) {
            canvas.drawCircle(width/2, height/2, context.getResources().getDimension(DimenResIds.sixInputCipherRadius), paint);
        } else {
            // The text baseline sits two thirds down the cell; for a height of 108 it is at y =
            // 72.
            canvas.drawText(plainText, width/2, height*2/3, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = BaseInfo.getScreenWidth();
        // The incoming measure specs are not consulted. Width is the screen minus 54 dp, split six
        // ways. On a 1080-pixel screen at density 2 that is (1080 - 108) / 6 = 162, with a height
        // of 108.
        setMeasuredDimension((screenWidth - dpToPx(getContext(), 54))/6, dpToPx(getContext(), 54));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    protected void setIsCipher(boolean needEncrypt) {
        // Switching back to cipher keeps plainText, so a later setIsCipher(false) shows the same
        // text again.
        plainTextMode = !needEncrypt;
        invalidate();
    }

    protected void setIsDrawn(boolean isDrawn) {
        drawn = isDrawn;

        // Only the underline cell changes its background here; other cells keep whatever
        // background they have.
        if(this instanceof SixUnderlineInputItemView) {
            if(drawn) {
                setBackgroundResource(KeyboardModeUtil.isDarkMode() ? DrawableResIds.underlineDrawnDark : DrawableResIds.underlineDrawn);
            } else {
                setBackgroundResource(KeyboardModeUtil.isDarkMode() ? DrawableResIds.underlineEmptyDark : DrawableResIds.underlineEmpty);
            }
        }
        invalidate();
    }

    protected void setPlainText(String text) {
        plainText = text;
        // Setting text always enables plain mode, overriding an earlier setIsCipher(true).
        plainTextMode = true;
        invalidate();
    }
}
