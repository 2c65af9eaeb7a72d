/*
 * Closes the update activity when a dialog it listens to is cancelled. Both modes call finish, so
 * the mode does not change behaviour, and the DialogInterface argument is not read.
 */
package app.callbacks2;

import android.content.DialogInterface;

import jp.quatenex.linemanga.android.UpdateActivity;

public final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final UpdateActivity activity;

    public UpdateCancelListener(UpdateActivity updateActivity, int i) {
        this.mode = i;
        this.activity = updateActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        UpdateActivity updateActivity = this.activity;
        switch (this.mode) {
            case 0:
                updateActivity.finish();
                break;
            default:
                updateActivity.finish();
                break;
        }
    }
}
