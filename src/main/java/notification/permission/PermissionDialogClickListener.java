package notification.permission;

import android.view.View;

import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionCoinDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// kind 0 handles the "receive" button, any other kind the "not receive" button.
public final class PermissionDialogClickListener implements Function1 {
    public final int kind;
    public final NotificationPermissionCoinDialogFragment fragment;

    public PermissionDialogClickListener(final NotificationPermissionCoinDialogFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object clicked) {
        // A click argument that is not a View throws ClassCastException before the dialog is
        // touched.
        final View view = (View) clicked;
        switch (this.kind) {
            case 0: {
                final NotificationPermissionCoinDialogFragment dialog = this.fragment;
                // The dialog is dismissed before the callback runs. A null action only skips the
                // callback, and the click is still logged.
                dialog.dismiss();
                final NotificationPermissionAction action = dialog.onReceiveClick;
                if (action != null)
                    action.invoke();
                // Each log label is tied to its branch: "receive" for kind 0, and "not_receive"
                // for every other kind.
                NotificationPermissionCoinDialogFragment.logClick("receive");
                return Unit.INSTANCE;
            }
            default: {
                final NotificationPermissionCoinDialogFragment dialog = this.fragment;
                dialog.dismiss();
                final NotificationPermissionAction action = dialog.onNotReceiveClick;
                if (action != null)
                    action.invoke();
                NotificationPermissionCoinDialogFragment.logClick("not_receive");
                return Unit.INSTANCE;
            }
        }
    }
}
