/*
 * Sizes a cell for the square row style. The width is the screen width, minus the square padding
 * on both sides, split six ways. The height is a fixed dimension.
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.util.AttributeSet;

import com.selroza.dns.DimenResIds;

import device.info.BaseInfo;

public class SixSquareInputItemView extends SixInputItemView {

    public SixSquareInputItemView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public SixSquareInputItemView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = BaseInfo.getScreenWidth();
        int horizontalPadding = (int)context.getResources().getDimension(DimenResIds.sixSquareHorizontalPadding);
        // With a 1080-pixel screen and 30 pixels of padding: (1080 - 60) / 6 = 170.
        int viewWidth = (screenWidth - horizontalPadding*2)/6;
        int viewHeight = (int)context.getResources().getDimension(DimenResIds.sixSquareItemHeight);

        setMeasuredDimension(viewWidth, viewHeight);
    }
}
