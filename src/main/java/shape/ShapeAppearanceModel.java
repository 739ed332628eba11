/*
 * Describes the outline of a rectangle: a treatment and a size for each of the four corners, plus
 * a treatment for each of the four edges. A model is made by Builder or by the no-argument
 * constructor. A Builder starts from defaults, from an existing model through toBuilder, or from
 * theme attributes. The attribute path takes shapeAppearance and shapeAppearanceOverlay style ids
 * from a view's attributes, resolves corner families and sizes from those styles, and feeds them
 * to the per-corner setters. withCornerSize and transformCornerSizes copy the model into a Builder
 * and build a new model, leaving the receiver's fields as they were.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import com.google.android.material.R;

public class ShapeAppearanceModel {
    /**
     * One shared RelativeCornerSize with fraction 0.5; being static final, every user gets the
     * same instance.
     */
    public static final CornerSize halfCornerSize = new RelativeCornerSize(0.5f);
    /**
     * Package-private fields set by a constructor. Copies between models and builders move
     * references, so a treatment or size object is shared, not cloned.
     */
    EdgeTreatment bottomEdge;
    CornerTreatment bottomLeftCorner;
    CornerSize bottomLeftCornerSize;
    CornerTreatment bottomRightCorner;
    CornerSize bottomRightCornerSize;
    EdgeTreatment leftEdge;
    EdgeTreatment rightEdge;
    EdgeTreatment topEdge;
    CornerTreatment topLeftCorner;
    CornerSize topLeftCornerSize;
    CornerTreatment topRightCorner;
    CornerSize topRightCornerSize;

    public static final class Builder {
        /**
         * Defaults match the no-argument model constructor: default treatments from
         * MaterialShapeUtils and zero absolute sizes, created fresh for each Builder.
         */
        private EdgeTreatment bottomEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        private CornerTreatment bottomLeftCorner = MaterialShapeUtils.createDefaultCornerTreatment();
        private CornerSize bottomLeftCornerSize = new AbsoluteCornerSize(0F);
        private CornerTreatment bottomRightCorner = MaterialShapeUtils.createDefaultCornerTreatment();
        private CornerSize bottomRightCornerSize = new AbsoluteCornerSize(0F);
        private EdgeTreatment leftEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        private EdgeTreatment rightEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        private EdgeTreatment topEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        private CornerTreatment topLeftCorner = MaterialShapeUtils.createDefaultCornerTreatment();
        private CornerSize topLeftCornerSize = new AbsoluteCornerSize(0F);
        private CornerTreatment topRightCorner = MaterialShapeUtils.createDefaultCornerTreatment();
        private CornerSize topRightCornerSize = new AbsoluteCornerSize(0F);

        public Builder() {
        }

        /**
         * Copies all twelve references from other, four corners, four sizes and four edges, so the
         * new Builder and the source model share the same objects.
         */
        public Builder(ShapeAppearanceModel other) {
            this.topLeftCorner = other.topLeftCorner;
            this.topRightCorner = other.topRightCorner;
            this.bottomRightCorner = other.bottomRightCorner;
            this.bottomLeftCorner = other.bottomLeftCorner;
            this.topLeftCornerSize = other.topLeftCornerSize;
            this.topRightCornerSize = other.topRightCornerSize;
            this.bottomRightCornerSize = other.bottomRightCornerSize;
            this.bottomLeftCornerSize = other.bottomLeftCornerSize;
            this.topEdge = other.topEdge;
            this.rightEdge = other.rightEdge;
            this.bottomEdge = other.bottomEdge;
            this.leftEdge = other.leftEdge;
        }

        /**
         * Each call makes a new model from the Builder's current references, so one Builder can
         * produce several models that share objects.
         */
        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }

        /**
         * Wraps the same value in four separate AbsoluteCornerSize objects, one per corner; the
         * corner treatments are left untouched.
         */
        public Builder setAllCornerSizes(float cornerSizeAllCorners) {
            return setTopLeftCornerSize(cornerSizeAllCorners).setTopRightCornerSize(cornerSizeAllCorners).setBottomRightCornerSize(cornerSizeAllCorners).setBottomLeftCornerSize(cornerSizeAllCorners);
        }

        /**
         * Order matters here. The treatment setter may overwrite the size with one carried by the
         * treatment, so the explicit size is applied afterwards and wins. The other three (int,
         * CornerSize) setters follow the same order.
         */
        public Builder setBottomLeftCorner(int cornerType, CornerSize bottomLeftCornerSize) {
            return setBottomLeftCorner(MaterialShapeUtils.createCornerTreatment(cornerType)).setBottomLeftCornerSize(bottomLeftCornerSize);
        }

        /**
         * The float overloads wrap the value in AbsoluteCornerSize. The CornerSize overloads store
         * the given object as it is, with no null check.
         */
        public Builder setBottomLeftCornerSize(float cornerSizeBottomLeftCorner) {
            this.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSizeBottomLeftCorner);
            return this;
        }

        public Builder setBottomLeftCornerSize(CornerSize cornerSizeBottomLeftCorner) {
            this.bottomLeftCornerSize = cornerSizeBottomLeftCorner;
            return this;
        }

        public Builder setBottomRightCorner(int cornerType, CornerSize bottomRightCornerSize) {
            return setBottomRightCorner(MaterialShapeUtils.createCornerTreatment(cornerType)).setBottomRightCornerSize(bottomRightCornerSize);
        }

        public Builder setBottomRightCornerSize(float cornerSizeBottomRightCorner) {
            this.bottomRightCornerSize = new AbsoluteCornerSize(cornerSizeBottomRightCorner);
            return this;
        }

        public Builder setBottomRightCornerSize(CornerSize cornerSizeBottomRightCorner) {
            this.bottomRightCornerSize = cornerSizeBottomRightCorner;
            return this;
        }

        public Builder setTopEdge(EdgeTreatment topEdge) {
            this.topEdge = topEdge;
            return this;
        }

        public Builder setTopLeftCorner(int cornerType, CornerSize topLeftCornerSize) {
            return setTopLeftCorner(MaterialShapeUtils.createCornerTreatment(cornerType)).setTopLeftCornerSize(topLeftCornerSize);
        }

        public Builder setTopLeftCornerSize(float cornerSizeTopLeftCorner) {
            this.topLeftCornerSize = new AbsoluteCornerSize(cornerSizeTopLeftCorner);
            return this;
        }

        public Builder setTopLeftCornerSize(CornerSize cornerSizeTopLeftCorner) {
            this.topLeftCornerSize = cornerSizeTopLeftCorner;
            return this;
        }

        public Builder setTopRightCorner(int cornerType, CornerSize topRightCornerSize) {
            return setTopRightCorner(MaterialShapeUtils.createCornerTreatment(cornerType)).setTopRightCornerSize(topRightCornerSize);
        }

        public Builder setTopRightCornerSize(float cornerSizeTopRightCorner) {
            this.topRightCornerSize = new AbsoluteCornerSize(cornerSizeTopRightCorner);
            return this;
        }

        public Builder setTopRightCornerSize(CornerSize cornerSizeTopRightCorner) {
            this.topRightCornerSize = cornerSizeTopRightCorner;
            return this;
        }

        /**
         * Also replaces the size when the treatment carries one. For example, a
         * RoundedCornerTreatment with radius 12 sets topLeftCornerSize to AbsoluteCornerSize(12).
         * A treatment of another class yields -1 and keeps the current size, and so does a radius
         * of exactly -1.
         */
        public Builder setTopLeftCorner(CornerTreatment topLeftCorner) {
            this.topLeftCorner = topLeftCorner;
            float cornerSizeValue = getCornerSizeValue(topLeftCorner);
            if (cornerSizeValue != -1.0f) {
                setTopLeftCornerSize(cornerSizeValue);
            }
            return this;
        }

        /**
         * Same rule as setTopLeftCorner, applied to the top-right corner.
         */
        public Builder setTopRightCorner(CornerTreatment topRightCorner) {
            this.topRightCorner = topRightCorner;
            float cornerSizeValue = getCornerSizeValue(topRightCorner);
            if (cornerSizeValue != -1.0f) {
                setTopRightCornerSize(cornerSizeValue);
            }
            return this;
        }

        /**
         * Same rule as setTopLeftCorner, applied to the bottom-right corner.
         */
        public Builder setBottomRightCorner(CornerTreatment bottomRightCorner) {
            this.bottomRightCorner = bottomRightCorner;
            float cornerSizeValue = getCornerSizeValue(bottomRightCorner);
            if (cornerSizeValue != -1.0f) {
                setBottomRightCornerSize(cornerSizeValue);
            }
            return this;
        }

        /**
         * Same rule as setTopLeftCorner, applied to the bottom-left corner.
         */
        public Builder setBottomLeftCorner(CornerTreatment bottomLeftCorner) {
            this.bottomLeftCorner = bottomLeftCorner;
            float cornerSizeValue = getCornerSizeValue(bottomLeftCorner);
            if (cornerSizeValue != -1.0f) {
                setBottomLeftCornerSize(cornerSizeValue);
            }
            return this;
        }

        // Size carried by the treatment itself, or -1 if it has none
        private static float getCornerSizeValue(CornerTreatment cornerTreatment) {
            // Only RoundedCornerTreatment (radius) and CutCornerTreatment (size) are recognized.
            // Because the check uses instanceof, their subclasses match too.
            if (cornerTreatment instanceof RoundedCornerTreatment) {
                return ((RoundedCornerTreatment) cornerTreatment).radius;
            }
            return cornerTreatment instanceof CutCornerTreatment ? ((CutCornerTreatment) cornerTreatment).size : -1.0f;
        }
    }

    /**
     * transformCornerSizes calls this once per corner, and the returned object becomes that
     * corner's new size.
     */
    public interface CornerSizeOperator {
        CornerSize apply(CornerSize cornerSize);
    }

    public EdgeTreatment getBottomEdge() {
        return this.bottomEdge;
    }

    public CornerTreatment getBottomLeftCorner() {
        return this.bottomLeftCorner;
    }

    public CornerSize getBottomLeftCornerSize() {
        return this.bottomLeftCornerSize;
    }

    public CornerTreatment getBottomRightCorner() {
        return this.bottomRightCorner;
    }

    public CornerSize getBottomRightCornerSize() {
        return this.bottomRightCornerSize;
    }

    public EdgeTreatment getLeftEdge() {
        return this.leftEdge;
    }

    public EdgeTreatment getRightEdge() {
        return this.rightEdge;
    }

    public EdgeTreatment getTopEdge() {
        return this.topEdge;
    }

    public CornerTreatment getTopLeftCorner() {
        return this.topLeftCorner;
    }

    public CornerSize getTopLeftCornerSize() {
        return this.topLeftCornerSize;
    }

    public CornerTreatment getTopRightCorner() {
        return this.topRightCorner;
    }

    public CornerSize getTopRightCornerSize() {
        return this.topRightCornerSize;
    }

    /**
     * True only when three conditions hold. All four edges must be exactly the base EdgeTreatment
     * class, and a subclass fails the getClass check. All four sizes must resolve to the same
     * value for these bounds. All four corners must be RoundedCornerTreatment or a subclass of it.
     * Sizes are compared with float ==, so 8.0 and 8.000001 count as different. A null edge throws
     * NullPointerException at getClass().
     */
    public boolean isRoundRect(RectF bounds) {
        boolean edgeTreatment = this.leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class);
        // The top-left size, resolved against these bounds, is the reference value the other three
        // corners must equal.
        float centerOntheCurrentX = this.topLeftCornerSize.getCornerSize(bounds);
        return edgeTreatment && this.topRightCornerSize.getCornerSize(bounds) == centerOntheCurrentX && this.bottomLeftCornerSize.getCornerSize(bounds) == centerOntheCurrentX && this.bottomRightCornerSize.getCornerSize(bounds) == centerOntheCurrentX && this.topRightCorner instanceof RoundedCornerTreatment && this.topLeftCorner instanceof RoundedCornerTreatment && this.bottomRightCorner instanceof RoundedCornerTreatment && this.bottomLeftCorner instanceof RoundedCornerTreatment;
    }

    /**
     * Convenience entry that reads the two given style ids with a default corner size of 0 px.
     */
    public static Builder builder(Context context, int defaultShapeThemeResId, int defaultShapeAppearanceResId) {
        return builderWithDefaultSize(context, defaultShapeThemeResId, defaultShapeAppearanceResId, 0);
    }

    public static Builder builder() {
        return new Builder();
    }

    private static Builder builderWithDefaultSize(Context context, int defaultShapeThemeResId, int defaultShapeAppearanceResId, int defaultCornerSize) {
        // The int size is widened to float for AbsoluteCornerSize.
        return builderWithDefaultCornerSize(context, defaultShapeThemeResId, defaultShapeAppearanceResId, new AbsoluteCornerSize(defaultCornerSize));
    }

    public static Builder builder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return builderWithDefaultSize(context, attrs, defStyleAttr, defStyleRes, 0);
    }

    public static Builder builderWithDefaultSize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int defaultCornerSize) {
        return builderWithDefaultCornerSize(context, attrs, defStyleAttr, defStyleRes, new AbsoluteCornerSize(defaultCornerSize));
    }

    /**
     * Reads only the two style references from the view attributes, where a missing attribute
     * gives id 0. It recycles that TypedArray, whose values are already copied out, then resolves
     * the styles in the private overload.
     */
    public static Builder builderWithDefaultCornerSize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, CornerSize defaultCornerSize) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
        int defaultShapeThemeResId = a.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
        int defaultShapeAppearanceResId = a.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
        a.recycle();
        return builderWithDefaultCornerSize(context, defaultShapeThemeResId, defaultShapeAppearanceResId, defaultCornerSize);
    }

    private static Builder builderWithDefaultCornerSize(Context context, int defaultShapeThemeResId, int defaultShapeAppearanceResId, CornerSize defaultCornerSize) {
        Context styledContext = context;
        // With an overlay id, the base style becomes the theme of a ContextThemeWrapper and the
        // overlay becomes the style that is read. Attributes the overlay sets win, and the ones it
        // leaves out can still resolve from the base style through that theme. Without an overlay,
        // the base style is read from the original Context.
        if (defaultShapeAppearanceResId != 0) {
            styledContext = new ContextThemeWrapper(context, defaultShapeThemeResId);
            defaultShapeThemeResId = defaultShapeAppearanceResId;
        }
        TypedArray a = styledContext.obtainStyledAttributes(defaultShapeThemeResId, R.styleable.ShapeAppearance);
        try {
            // Each corner's family falls back to cornerFamily, which itself falls back to 0. Sizes
            // cascade the same way: the corner-specific size, else cornerSize, else
            // defaultCornerSize. For example, cornerSize=8dp with cornerSizeTopLeft=50% gives
            // top-left RelativeCornerSize(0.5) and the pixel size of 8dp on the other three
            // corners.
            int cornerFamily = a.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
            int cornerFamilyTopLeft = a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            int cornerFamilyTopRight = a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            int cornerFamilyBottomRight = a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            int cornerFamilyBottomLeft = a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            CornerSize cornerSize = cornerSizeFromAttr(a, R.styleable.ShapeAppearance_cornerSize, defaultCornerSize);
            // Uses the (int, CornerSize) setters, so each resolved size is applied after the
            // family's treatment and is not overwritten by a size the treatment carries.
            return new Builder().setTopLeftCorner(cornerFamilyTopLeft, cornerSizeFromAttr(a, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize)).setTopRightCorner(cornerFamilyTopRight, cornerSizeFromAttr(a, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize)).setBottomRightCorner(cornerFamilyBottomRight, cornerSizeFromAttr(a, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize)).setBottomLeftCorner(cornerFamilyBottomLeft, cornerSizeFromAttr(a, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize));
        } finally {
            // The finally block recycles the TypedArray even when reading an attribute throws.
            a.recycle();
        }
    }

    private static CornerSize cornerSizeFromAttr(TypedArray a, int index, CornerSize defaultValue) {
        TypedValue value = a.peekValue(index);
        // A missing attribute, or a type other than dimension or fraction, such as a plain float,
        // returns defaultValue.
        if (value == null) {
            return defaultValue;
        }
        // A dimension is converted to whole pixels. For example, 8dp at density 2.0 becomes 16px.
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
        }
        // A fraction is kept relative. For example, "50%" becomes RelativeCornerSize(0.5).
        if (value.type == TypedValue.TYPE_FRACTION) {
            return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
        }
        return defaultValue;
    }

    /**
     * The new Builder shares this model's treatment and size objects; only the references are
     * copied.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Replaces all four sizes with one absolute value while treatments and edges carry over. A
     * size carried by a treatment is not derived again here.
     */
    public ShapeAppearanceModel withCornerSize(float cornerSize) {
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /**
     * The operator runs four times, in the order top-left, top-right, bottom-left, bottom-right,
     * and a null result is stored as it is.
     */
    public ShapeAppearanceModel transformCornerSizes(CornerSizeOperator cornerSizeOperator) {
        return toBuilder().setTopLeftCornerSize(cornerSizeOperator.apply(getTopLeftCornerSize())).setTopRightCornerSize(cornerSizeOperator.apply(getTopRightCornerSize())).setBottomLeftCornerSize(cornerSizeOperator.apply(getBottomLeftCornerSize())).setBottomRightCornerSize(cornerSizeOperator.apply(getBottomRightCornerSize())).build();
    }

    /**
     * Reachable only through Builder.build(); takes the Builder's twelve references as they are.
     */
    private ShapeAppearanceModel(Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftCornerSize = builder.topLeftCornerSize;
        this.topRightCornerSize = builder.topRightCornerSize;
        this.bottomRightCornerSize = builder.bottomRightCornerSize;
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
        this.topEdge = builder.topEdge;
        this.rightEdge = builder.rightEdge;
        this.bottomEdge = builder.bottomEdge;
        this.leftEdge = builder.leftEdge;
    }

    /**
     * Gives the same defaults as a fresh Builder, each field filled with its own new object.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = MaterialShapeUtils.createDefaultCornerTreatment();
        this.topRightCorner = MaterialShapeUtils.createDefaultCornerTreatment();
        this.bottomRightCorner = MaterialShapeUtils.createDefaultCornerTreatment();
        this.bottomLeftCorner = MaterialShapeUtils.createDefaultCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0F);
        this.topRightCornerSize = new AbsoluteCornerSize(0F);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0F);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0F);
        this.topEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        this.rightEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        this.bottomEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        this.leftEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
    }
}
