/*
 * Maps type text onto notice kinds by lower-casing it in the default locale before lookup, so null
 * or unknown text becomes undefined instead of throwing.
 */
package jp.quatenex.common.android.notice.notification.model;

import java.util.Locale;

public enum NotificationType {
    update, system, forceupdate, maintenance, page,
    @Deprecated
    banner, banner2, bannerlg, undefined;

    public static NotificationType safetyValueOf(String typeStr) {
        try {
            return valueOf(typeStr.toLowerCase(Locale.getDefault()));
        } catch (Exception e) {
            return undefined;
        }
    }

}
