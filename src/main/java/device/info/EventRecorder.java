/*
 * Receives every device-info read; a true result from recordEvent triggers forwarding.
 */
package device.info;

public interface EventRecorder {
    String getSessionId();
    boolean recordEvent(String name, String content, String value, long time);
}
