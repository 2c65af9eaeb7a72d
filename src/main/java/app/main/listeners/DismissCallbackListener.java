/*
 * Runs a captured Kotlin callback when a dialog is dismissed.
 */
package app.main.listeners;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Function0 onDismissAction;

    public DismissCallbackListener(Function0 onDismissAction, int mode) {
        this.mode = mode;
        this.onDismissAction = onDismissAction;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                // Mode 0 requires a non-null action; other modes check for null and do nothing
                // when it is absent.
                this.onDismissAction.invoke();
                return;
            default:
                Function0 action = this.onDismissAction;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
        }
    }
}
