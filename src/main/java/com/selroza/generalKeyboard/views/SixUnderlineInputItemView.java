/*
 * Sizes a cell for the underline row style, whose underline background is set by the base class's
 * setIsDrawn. The width leaves room for padding on both sides and a margin between cells. The
 * height is a fixed dimension.
 */
package com.selroza.generalKeyboard.views;

import android.content.Context;
import android.util.AttributeSet;

import com.selroza.dns.DimenResIds;

import device.info.BaseInfo;

public class SixUnderlineInputItemView extends SixInputItemView {


    public SixUnderlineInputItemView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public SixUnderlineInputItemView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = BaseInfo.getScreenWidth();
        int horizontalPadding = (int)context.getResources().getDimension(DimenResIds.sixUnderlineHorizontalPadding);
        int horizontalMargin = (int)context.getResources().getDimension(DimenResIds.sixUnderlineItemMargin);
        // Six cells have five gaps between them. With a 1080-pixel screen, 30 pixels of padding
        // and 12-pixel margins: (1080 - 60 - 60) / 6 = 160.
        int viewWidth = (screenWidth - horizontalPadding*2 - horizontalMargin*5)/6;
        int viewHeight = (int)context.getResources().getDimension(DimenResIds.sixUnderlineItemHeight);

        setMeasuredDimension(viewWidth, viewHeight);
    }
}
