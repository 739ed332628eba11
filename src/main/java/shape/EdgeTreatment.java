package shape;

/**
 * How an edge is drawn; this class itself is a straight edge.
 */
public class EdgeTreatment {
}
