/*
 * Maps free-form status text onto fixed states by upper-casing it in the default locale, with
 * UNDEFINED for null or unknown input.
 */
package jp.quatenex.common.android.notice.notification.model;

import java.util.Locale;

public enum NotificationStatus {
	OPENED, CLOSED, SCHEDULED, NONE, PREOPEN, UNDEFINED;

    public static NotificationStatus safetyValueOf(String statusStr) {
        try {
            return valueOf(statusStr.toUpperCase(Locale.getDefault()));
        } catch(Exception e) {
            return UNDEFINED;
        }
    }
}
