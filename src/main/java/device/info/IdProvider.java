/*
 * Supplies the id that BaseInfo.getDeviceId prefers whenever it is non-empty.
 */
package device.info;

public interface IdProvider {
    String getId();
}
