/*
 * Handles a dialog's dismissal in one of two ways fixed at construction: mode 0 posts a
 * charge-confirm dismiss event on the default EventBus, and any other mode dismisses the given
 * dialog interface again.
 */
package app.analytics;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

import jp.quatenex.linemanga.android.eventbus.ChargeConfirmDialogDismiss;
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper;

public final class ChargeDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;

    public ChargeDialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                {
                    PurchaseConfirmDialogHelper helper = PurchaseConfirmDialogHelper.INSTANCE;
                    // The posted event always carries 0, whichever dialog was dismissed.
                    EventBus.getDefault().post(new ChargeConfirmDialogDismiss(0));
                    return;
                }
            default:
                // Only for nonzero modes; a null dialog interface is ignored without error.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
        }
    }
}
