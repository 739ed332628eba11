/*
 * Static factories that choose corner and edge treatments; the private constructor stops any
 * instance being made.
 */
package shape;

/**
 * Factories of the default and the style-named treatments.
 */
public final class MaterialShapeUtils {

    public static final int CORNER_FAMILY_ROUNDED = 0;
    public static final int CORNER_FAMILY_CUT = 1;

    private MaterialShapeUtils() {
    }

    static CornerTreatment createCornerTreatment(int cornerFamily) {
        // Only CORNER_FAMILY_CUT gives a cut corner; every other value, unknown ones included,
        // gives a rounded corner.
        return cornerFamily == CORNER_FAMILY_CUT ? new CutCornerTreatment() : new RoundedCornerTreatment();
    }

    static CornerTreatment createDefaultCornerTreatment() {
        return new RoundedCornerTreatment();
    }

    static EdgeTreatment createDefaultEdgeTreatment() {
        return new EdgeTreatment();
    }
}
