/*
 * Lets a corner's size either depend on the shape's bounds or ignore them.
 */
package shape;

import android.graphics.RectF;

/**
 * The size of a corner for given bounds.
 */
public interface CornerSize {

    float getCornerSize(RectF bounds);
}
