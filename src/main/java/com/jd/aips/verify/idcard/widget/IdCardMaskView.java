/*
 * Draws a half-transparent black overlay across the view, with a clear rounded-rectangle window in
 * the middle, a stroked border around that window, and one guide drawable inside it. Each onDraw
 * first runs drawMask, which sizes and positions the shared maskRect. It then runs drawHead or
 * drawEmblem, which place their drawable at fixed fractions of that same rectangle. setStatus and
 * setCardType change the border colour and drawable choice and request a redraw, and getMaskRect
 * hands out the rectangle itself.
 */
package com.jd.aips.verify.idcard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.jd.aips.common.utils.FsBaseInfoUtils;
import com.jd.aips.verify.idcard.R;

// 遮罩层
public class IdCardMaskView
        extends View
        implements MaskViewImpl {

    /**
     * Window rectangle in view pixels, recomputed in place on every draw; it stays all zero until
     * the first drawMask.
     */
    private RectF maskRect;
    private Paint mMaskPaint;

    /**
     * Stays -1 until the first initMaskSize call fixes it from that call's view size; later calls
     * only clamp it.
     */
    private int maskWidth = -1;
    private int maskHeight = -1;

    private final int radius = 20; // 遮罩拐角圆角半径

    private int maskLineColor = 0xFFFFFFFF;
    private int maskLineWidth = 6;  // 扫描框的边线宽度

    private PorterDuffXfermode porterDuffXfermode;  // 清理图层Xfermode
    /**
     * Value 1 switches the border colour and guide drawables to their idocr_*_right variants; any
     * other value uses the white border and the normal drawables.
     */
    private int mStatus = 0;    // 扫描状态
    /**
     * 1 draws the head drawable; any other value draws the emblem.
     */
    private int mCardType = 1;  // 证件类型
    private Drawable mEmblemDrawable;
    private Drawable mHeadDrawable;

    public IdCardMaskView(Context context) {
        this(context, null);
    }

    public IdCardMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdCardMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maskRect = new RectF();
        initMaskView();
    }

    @SuppressLint("NewApi")
    private void postInvalidateCompat() {
        // On API 16 and above the redraw waits for the next animation frame; both branches may be
        // called off the UI thread, so the setters can be too.
        if (FsBaseInfoUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        } else {
            postInvalidate();
        }
    }

    private void drawEmblem(Canvas canvas) {
        // Skips drawing while the window has no top margin, which covers the zero rectangle before
        // the first layout and a window clamped to the view's top edge.
        if (maskRect.top <= 0) {
            return;
        }
        if (1 == mStatus) {
            mEmblemDrawable = getResources().getDrawable(R.drawable.idocr_emblem_right);
        } else {
            mEmblemDrawable = getResources().getDrawable(R.drawable.idocr_emblem_normal);
        }
        // Bounds are fixed fractions of the window: with window left 180 and width 720, left is
        // 180 + 720*316/578 ≈ 573.6, which the int cast truncates to 573.
        float left = maskRect.left + maskRect.width() * 316 / 578;
        float top = maskRect.top + maskRect.height() * 66 / 924;
        float right = maskRect.left + maskRect.width() * 524 / 578;
        float bottom = maskRect.top + maskRect.height() * 264 / 924;
        mEmblemDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
        mEmblemDrawable.draw(canvas);
    }

    private void drawHead(Canvas canvas) {
        if (maskRect.top <= 0) {
            return;
        }
        if (1 == mStatus) {
            mHeadDrawable = getResources().getDrawable(R.drawable.idocr_head_right);
        } else {
            mHeadDrawable = getResources().getDrawable(R.drawable.idocr_head_normal);
        }
        // Same scheme as drawEmblem: with window left 180 and width 720, the head starts at 180 +
        // 720*146/578 ≈ 361.9, cast to 361.
        float left = maskRect.left + maskRect.width() * 146 / 578;
        float top = maskRect.top + maskRect.height() * 552 / 924;
        float right = maskRect.left + maskRect.width() * 482 / 578;
        float bottom = maskRect.top + maskRect.height() * 860 / 924;
        mHeadDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
        mHeadDrawable.draw(canvas);
    }

    private void drawMask(Canvas canvas) {
        if (1 == mStatus) {
            maskLineColor = getResources().getColor(R.color.idocr_scan_right);
        } else {
            maskLineColor = getResources().getColor(android.R.color.white);
        }
        int width;
        int height;
        height = canvas.getHeight();
        width = canvas.getWidth();
        // A canvas side of 100 px or less is replaced by the measured view size.
        if (height <= 100) {
            height = getMeasuredHeight();
        }
        if (width <= 100) {
            width = getMeasuredWidth();
        }

        initMaskSize(width, height);

        // A layer alpha of 128 makes the opaque black fill below roughly half transparent when the
        // layer is composited.
        int saveCount = canvas.saveLayerAlpha(0.0F, 0.0F, width, height, 128, Canvas.ALL_SAVE_FLAG);
        mMaskPaint.setStyle(Paint.Style.FILL);
        mMaskPaint.setColor(Color.BLACK);
        canvas.drawRect(0.0F, 0.0F, width, height, mMaskPaint);
        // CLEAR erases the layer inside the rounded rectangle, leaving a fully transparent window;
        // the xfermode is reset afterwards so the border stroke paints instead of erasing.
        mMaskPaint.setXfermode(porterDuffXfermode);
        canvas.drawRoundRect(maskRect, radius, radius, mMaskPaint);
        mMaskPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        // 画矩形边线
        mMaskPaint.setColor(maskLineColor);
        mMaskPaint.setStyle(Paint.Style.STROKE);
        mMaskPaint.setStrokeWidth(maskLineWidth);
        // 画圆角矩形边框
        canvas.drawRoundRect(maskRect, radius, radius, mMaskPaint);
    }

    private void initMaskSize(int w, int h) {
        // When the view is portrait (w < h), width is two thirds of w and height follows the
        // 85.6:54 ratio, so 1080x1920 gives 720x1141; otherwise height is two thirds of h and
        // width is height/0.65, so 1920x1080 gives 1107x720.
        if (maskWidth <= 0 || maskHeight <= 0) {
            if (w < h) {
                maskWidth = (int) (w * 1.0F * 2.0F / 3.0F);
                maskHeight = (int) (maskWidth * 85.6F / 54.0F);
            } else {
                maskHeight = (int) (h * 1.0F * 2.0F / 3.0F);
                maskWidth = (int) (maskHeight * 1.0F / 0.65);
            }
        }

        // Clamping keeps the window inside the view if it is now smaller than when the size was
        // fixed.
        maskWidth = Math.min(w, maskWidth);
        maskHeight = Math.min(h, maskHeight);

        // Centres the window: for 1080x1920 and a 720x1141 window, left is 180 and top is 389.5;
        // the max with 0 below stops negative offsets.
        float fLeft = (w - maskWidth) * 0.5f;
        float fTop = (h - maskHeight) * 0.5f;

        fLeft = Math.max(0, fLeft);
        fTop = Math.max(0, fTop);

        maskRect.left = fLeft;
        maskRect.top = fTop;
        maskRect.right = maskRect.left + maskWidth;
        maskRect.bottom = maskRect.top + maskHeight;
    }

    private void initMaskView() {
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mMaskPaint = new Paint();
        setBackgroundColor(Color.TRANSPARENT);
        mMaskPaint.setAntiAlias(true);
    }

    @Override
    public RectF getMaskRect() {
        return maskRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画外边遮罩层和里面的扫描线
        drawMask(canvas);
        // drawMask must run first, because the guide drawables are positioned from the rectangle
        // it computes.
        if (mCardType == 1) {
            //身份证
            drawHead(canvas);
        } else {
            // 非身份证
            drawEmblem(canvas);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setCardType(int cardType) {
        mCardType = cardType;
        postInvalidateCompat();
    }

    public void setStatus(int status) {
        mStatus = status;
        postInvalidateCompat();
    }

    @Override
    public View getMaskView() {
        return this;
    }

}
