/*
 * Decides whether BaseInfo may read screen density, width and height.
 */
package device.info;

public interface DensityCheck {
    boolean isOriginalCall();
}
