/*
 * Wraps one notification and a variant so the log can be sent later as a no-argument callback.
 */
package app.draverio.notification;

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse;
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sends the in-app notification "shown" log under a fixed screen name.
 */
public final class InAppNotificationLogAction implements Function0 {

    // Selects the screen the notification log is sent for.
    public final int variant;

    public final NotificationListResponse.Notification notification;

    /**
     * The notification is stored as given and passed unchanged to sendNoticeShown on each
     * invocation, so invoking twice sends two logs.
     */
    public InAppNotificationLogAction(NotificationListResponse.Notification notification, int i) {
        this.variant = i;
        this.notification = notification;
    }

    @Override
    public final Object invoke() {
        // Variant 0 reports the screen name "periodic_week"; every other variant, not only 1,
        // reports "search".
        switch (this.variant) {
            case 0:
                InAppNotificationLogSender.INSTANCE.sendNoticeShown("periodic_week", this.notification);
                return Unit.INSTANCE;
            default:
                InAppNotificationLogSender.INSTANCE.sendNoticeShown("search", this.notification);
                return Unit.INSTANCE;
        }
    }
}
