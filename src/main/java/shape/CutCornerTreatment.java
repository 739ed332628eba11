/*
 * Holds the cut size; the no-argument form, which MaterialShapeUtils uses for the cut family,
 * keeps the default.
 */
package shape;

/**
 * A cut corner; a size of -1 carries no size of its own.
 */
public class CutCornerTreatment extends CornerTreatment {

    float size = -1.0f;

    public CutCornerTreatment() {
    }

    public CutCornerTreatment(float size) {
        this.size = size;
    }
}
