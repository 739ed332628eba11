/*
 * A full-window overlay that keeps a round hole over a target view and places a caller-supplied
 * view just under that target. onGlobalLayout records where the target and the overlay sit in the
 * window, then adds or moves the custom view. onDraw cuts the hole from those recorded positions,
 * so the hole is only correct once a layout pass has run. hide stops listening for layouts and
 * detaches the overlay; dismiss also drops the click listener.
 */
package app.nfc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A guide overlay over the whole window: it dims everything but a circle around the target view
 * and shows its custom view below the target.
 */
public class GuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public final String logTag = "GuideView";
    public final Context context;
    public View targetView;
    public View customGuideView;
    public int radius;
    public Direction direction = Direction.BOTTOM;
    public Shape shape = Shape.CIRCULAR;
    public boolean onClickExit;
    public boolean isFirst = true;
    public Object popupCallback;

    /**
     * Paints the dimmed area. Its colour comes only from setBgColor, so until that is called it
     * paints with the Paint default colour.
     */
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();
    /**
     * Window positions recorded by onGlobalLayout and reused by onDraw; both stay at 0,0 until the
     * first layout.
     */
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];

    public GuideView(Context context) {
        super(context);
        this.context = context;
        // A ViewGroup skips onDraw unless this flag is cleared, and the dim layer is drawn in
        // onDraw.
        setWillNotDraw(false);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setCustomGuideView(View customGuideView) {
        this.customGuideView = customGuideView;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
    }

    public void setOnclickListener(OnGuideClickListener listener) {
        this.popupCallback = listener;
    }

    /**
     * Places the custom view below the target once the target has its place on screen.
     */
    @Override
    public void onGlobalLayout() {
        // A width of 0 means the target has not been laid out yet, so its position would be
        // meaningless; the next layout pass calls in again.
        if (targetView == null || targetView.getWidth() == 0) return;
        targetView.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        // The target's bottom edge in this overlay's coordinates. For example, a target top at 300
        // in the window, the overlay at 50 and a target 80 high give 330.
        int top = targetLocation[1] - ownLocation[1] + targetView.getHeight();
        // Acts only when the view is not yet added or its margin is out of date. Setting layout
        // params starts another layout pass, which calls back here; this check ends that loop once
        // the margin matches.
        if (customGuideView != null && (customGuideView.getParent() == null
                || ((LayoutParams) customGuideView.getLayoutParams()).topMargin != top)) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_HORIZONTAL);
            params.topMargin = top;
            if (customGuideView.getParent() == null) {
                addView(customGuideView, params);
            } else {
                customGuideView.setLayoutParams(params);
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        hole.reset();
        // EVEN_ODD makes the circle, which lies inside the rectangle, count as outside, so
        // everything except the circle is painted.
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (targetView != null && targetView.getWidth() > 0) {
            float cx = targetLocation[0] - ownLocation[0] + targetView.getWidth() / 2f;
            float cy = targetLocation[1] - ownLocation[1] + targetView.getHeight() / 2f;
            // An explicit radius wins; otherwise half the target's longer side is used, so a 200
            // by 80 target gives 100.
            float r = radius > 0 ? radius : Math.max(targetView.getWidth(), targetView.getHeight()) / 2f;
            hole.addCircle(cx, cy, r, Path.Direction.CW);
        }
        canvas.drawPath(hole, bgPaint);
    }

    public void hide() {
        if (targetView != null) {
            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // removeView needs a ViewGroup parent; an overlay that is already detached is left alone.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void dismiss() {
        hide();
        popupCallback = null;
    }

    public enum Direction {
        BOTTOM
    }

    public enum Shape {
        CIRCULAR
    }

    public interface OnGuideClickListener {
    }

    public static class Builder {
        public static GuideView guideView;
    }
}
