/*
 * Reports user privacy consent; BaseInfo treats a missing checker as no consent.
 */
package device.info;

public interface PrivacyCheck {
    boolean isUserAgreed();
}
