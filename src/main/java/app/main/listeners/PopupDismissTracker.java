/*
 * Marks one popup as no longer shown in the shared MainPopupViewModel. It does this by writing
 * back the whole popup state with that single flag set to false. Each call reads the current flags
 * from the view model just before it writes them back.
 */
package app.main.listeners;

import android.content.DialogInterface;

import jp.quatenex.linemanga.android.MainPopupViewModel;
import jp.quatenex.linemanga.android.main.NoticeDelegator;

public final class PopupDismissTracker implements DialogInterface.OnDismissListener {
    public final int mode;
    public final NoticeDelegator noticeDelegator;

    public PopupDismissTracker(NoticeDelegator noticeDelegator, int mode) {
        this.mode = mode;
        this.noticeDelegator = noticeDelegator;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Mode 0 clears the event popup flag; every other mode clears the last-added-to-store
        // popup flag. The other flags keep their current values.
        MainPopupViewModel vm = this.noticeDelegator.getMainPopupViewModel();
        switch (this.mode) {
            case 0:
                // updatePopupState takes all seven flags in a fixed order, with the event popup
                // sixth and the last-added-to-store popup seventh, so the arguments must not be
                // reordered.
                vm.updatePopupState(vm.getAnyPopupShown(), vm.getNotificationPermissionDialogShown(), vm.getNotificationEnableDialogShown(), vm.getNoticeShown(), vm.getGarriFenErrorPopupShown(), false, vm.getLastAddedToStoreStatePopupShown());
                return;
            default:
                vm.updatePopupState(vm.getAnyPopupShown(), vm.getNotificationPermissionDialogShown(), vm.getNotificationEnableDialogShown(), vm.getNoticeShown(), vm.getGarriFenErrorPopupShown(), vm.getEventPopupShown(), false);
                return;
        }
    }
}
