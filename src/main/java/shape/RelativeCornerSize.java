/*
 * Scales with the bounds: percent 0.5 on a 100 by 40 rect gives 0.5 × 40 = 20, so 1.0 means the
 * full shorter side.
 */
package shape;

import android.graphics.RectF;

/**
 * A corner size that is a fraction of the bounds' shorter side.
 */
public final class RelativeCornerSize implements CornerSize {

    private final float percent;

    public RelativeCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return percent * Math.min(bounds.width(), bounds.height());
    }
}
