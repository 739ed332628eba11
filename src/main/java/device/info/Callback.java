/*
 * Empty marker type that BaseInfo stores from SdkConfig but never calls.
 */
package device.info;

public interface Callback {
}
