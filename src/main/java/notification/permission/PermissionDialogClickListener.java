/*
 * Handles the two buttons of a notification-permission coin dialog as a View click function. Both
 * branches dismiss the fragment, run its positive or negative callback, and then record the click
 * under a label.
 */
package notification.permission;

import android.view.View;

import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionCoinDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// kind 0 handles the "receive" button, any other kind the "not receive" button.
public final class PermissionDialogClickListener implements Function1<View, Unit> {
    /**
     * 0 selects the positive path, and every other value takes the negative one.
     */
    public final int kind;
    public final NotificationPermissionCoinDialogFragment fragment;

    public PermissionDialogClickListener(final NotificationPermissionCoinDialogFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(final View view) {
        switch (this.kind) {
            case 0: {
                final NotificationPermissionCoinDialogFragment dialog = this.fragment;
                // The dialog is dismissed before the callback runs, and the click is logged after it.
                dialog.dismiss();
                dialog.getOnPositive().invoke();
                // trackClick gets the fragment and a label, which is receive here and not_receive
                // in the other branch.
                NotificationPermissionCoinDialogFragment.Companion.trackClick(dialog, "receive");
                return Unit.INSTANCE;
            }
            default: {
                final NotificationPermissionCoinDialogFragment dialog = this.fragment;
                dialog.dismiss();
                dialog.getOnNegative().invoke();
                NotificationPermissionCoinDialogFragment.Companion.trackClick(dialog, "not_receive");
                return Unit.INSTANCE;
            }
        }
    }
}
