/*
 * Handles closing of the notice dialog. It sets the notification-enable flag in the shared popup
 * state to false. If the activity is still alive, it may also clear the stored push setting and
 * ask the delegator to show the next pending popups.
 */
package app.main.listeners;

import android.content.DialogInterface;

import jp.quatenex.linemanga.android.MainPopupViewModel;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.main.NoticeDelegator;

public final class NoticeDismissListener implements DialogInterface.OnDismissListener {
    public final NoticeDelegator noticeDelegator;

    public NoticeDismissListener(NoticeDelegator noticeDelegator) {
        this.noticeDelegator = noticeDelegator;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MainPopupViewModel vm = this.noticeDelegator.getMainPopupViewModel();
        vm.updatePopupState(vm.getAnyPopupShown(), vm.getNotificationPermissionDialogShown(), false, vm.getNoticeShown(), vm.getGarriFenErrorPopupShown(), vm.getEventPopupShown(), vm.getLastAddedToStoreStatePopupShown());
        NoticeDelegator noticeDelegator = this.noticeDelegator;
        // Skipped while the activity is finishing, so no new popup is requested on a screen that
        // is closing.
        if (!noticeDelegator.getActivity().isFinishing()) {
            PrefUtils prefUtils = noticeDelegator.getPrefUtils();
            // Statuses 2 and 3 leave the push setting and the popup queue alone. Any other status,
            // such as 0, clears the setting and calls showPopupsIfReady(false, null).
            if (prefUtils.getPushSettingStatus() != 2 && prefUtils.getPushSettingStatus() != 3) {
                prefUtils.clearPushSetting();
                noticeDelegator.showPopupsIfReady(false, null);
            }
        }
    }
}
