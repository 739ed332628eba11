/*
 * Returns the size given at construction for any bounds, so the corner does not scale with the
 * shape.
 */
package shape;

import android.graphics.RectF;

/**
 * A fixed corner size in pixels, whatever the bounds.
 */
public final class AbsoluteCornerSize implements CornerSize {

    private final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
