/*
 * Maps target-type text onto constants by exact, case-sensitive name, falling back to undefined
 * for null or unmatched strings.
 */
package jp.quatenex.common.android.notice.notification.model;

public enum NotificationTargetType {
    platformVer,
    appVer,
    undefined;

    public static NotificationTargetType safetyValueOf(String statusStr) {
        try {
            return valueOf(statusStr);
        } catch (Exception e) {
            return undefined;
        }
    }
}
