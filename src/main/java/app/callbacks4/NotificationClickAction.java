/*
 * Zero-argument action that hands a saved notification to a one-argument callback, binding one
 * click to one list entry. Both switch branches make the same call, so the variant value has no
 * effect on the outcome.
 */
package app.callbacks4;

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NotificationClickAction implements Function0 {
    public final int variant;
    public final Function1 onNotification;
    /**
     * Passed as-is to the callback each time the action runs.
     */
    public final NotificationListResponse.Notification notification;

    public NotificationClickAction(Function1 onNotification, NotificationListResponse.Notification notification, int variant) {
        this.variant = variant;
        this.onNotification = onNotification;
        this.notification = notification;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The callback's own return value is dropped, and Unit is returned instead.
                this.onNotification.invoke(this.notification);
                return Unit.INSTANCE;
            default:
                this.onNotification.invoke(this.notification);
                return Unit.INSTANCE;
        }
    }
}
