/*
 * Click handler for the update screen. Mode 0 starts the migration and leaves the activity open.
 * Any other mode opens help through WnmUtil and then finishes the activity. Because help is opened
 * before finish, it is launched while the activity is still running.
 */
package app.callbacks2;

import android.view.View;

import jp.quatenex.linemanga.android.UpdateActivity;
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil;

public final class UpdateClickListener implements View.OnClickListener {
    public final int mode;
    public final UpdateActivity activity;

    public UpdateClickListener(UpdateActivity updateActivity, int i) {
        this.mode = i;
        this.activity = updateActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UpdateActivity updateActivity = this.activity;
        switch (this.mode) {
            case 0:
                updateActivity.startMigration();
                break;
            default:
                WnmUtil.openHelp(updateActivity);
                updateActivity.finish();
                break;
        }
    }
}
