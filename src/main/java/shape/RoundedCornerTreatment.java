/*
 * Holds the radius; the no-argument form, which MaterialShapeUtils uses for defaults, keeps the
 * default.
 */
package shape;

/**
 * A rounded corner; a radius of -1 carries no size of its own.
 */
public class RoundedCornerTreatment extends CornerTreatment {

    float radius = -1.0f;

    public RoundedCornerTreatment() {
    }

    public RoundedCornerTreatment(float radius) {
        this.radius = radius;
    }
}
