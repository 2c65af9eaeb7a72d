/*
 * Links a dialog's end to the end of a MangaBBSNoticeActivity.
 */
package jp.quatenex.linemanga.android;

import android.content.DialogInterface;

/* Closes the notice activity once its dialog is dismissed. */
public final class NoticeDismissListener implements DialogInterface.OnDismissListener {
        public final MangaBBSNoticeActivity activity;

        public NoticeDismissListener(final MangaBBSNoticeActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Any dismissal, whether by cancel or by a button, ends the activity; the dialog
            // argument is not used.
            activity.finish();
        }

}
