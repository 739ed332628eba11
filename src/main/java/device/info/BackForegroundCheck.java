/*
 * Tells BaseInfo whether the app is in the foreground, which gates device reads.
 */
package device.info;

public interface BackForegroundCheck {
    boolean isAppForeground();
}
