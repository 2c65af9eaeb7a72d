/*
 * Handles the two buttons of the notification-off dialog held by the manager: kind 0 is the
 * receive button and any other kind is the cancel button. Both record their click under a fixed
 * label first, and both end by dismissing the manager's dialog if one exists.
 */
package app.callbacks2;

import android.view.View;

import jp.quatenex.linemanga.android.NotificationOffDialogManager;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotificationOffClickListener implements View.OnClickListener {
    // Selects which of the click handlers below runs.
    public final int kind;
    public final NotificationOffDialogManager manager;

    public NotificationOffClickListener(NotificationOffDialogManager notificationOffDialogManager, int i) {
        this.kind = i;
        this.manager = notificationOffDialogManager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NotificationOffDialogManager notificationOffDialogManager = this.manager;
                notificationOffDialogManager.trackClick("receive");
                // When OS-level notifications are off, the user is sent to system settings and the
                // app-level checks are skipped. Otherwise the callback runs only when both
                // new-publication and charge notifications are off in preferences, and only if a
                // callback is set. If either app notification is on, only tracking and dismissing
                // happen.
                if (NotificationOffDialogManager.isOsNotificationOff()) {
                    OpenPushNotificationSettingDialog.openNotificationSettings(notificationOffDialogManager.getActivity());
                } else if (!PrefUtils.getInstance(notificationOffDialogManager.getActivity()).isNewPublicationNotificationOn()
                        && !PrefUtils.getInstance(notificationOffDialogManager.getActivity()).isChargeNotificationOn()) {
                    Function0<Unit> onAppNotificationsOff = notificationOffDialogManager.getCallback();
                    if (onAppNotificationsOff != null) {
                        onAppNotificationsOff.invoke();
                    }
                }
                BaseDialogFragment baseDialogFragment = notificationOffDialogManager.getDialog();
                if (baseDialogFragment != null) {
                    // The state-loss variant lets the dismiss go through even after the host has
                    // saved its instance state.
                    baseDialogFragment.dismissAllowingStateLoss();
                    return;
                }
                return;
            default:
                NotificationOffDialogManager notificationOffDialogManager2 = this.manager;
                notificationOffDialogManager2.trackClick("cancel");
                BaseDialogFragment baseDialogFragment2 = notificationOffDialogManager2.getDialog();
                if (baseDialogFragment2 != null) {
                    baseDialogFragment2.dismissAllowingStateLoss();
                    return;
                }
                return;
        }
    }
}
