/*
 * Keeps at most one non-cancelable progress dialog in a static field, guarded by the class lock;
 * starting a new dialog first dismisses the old one.
 */
package jp.quatenex.common.android.billing.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog shown while a purchase runs (one at a time). */
public final class DialogHelper {
    private static ProgressDialog dialog;

    private DialogHelper() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized void startProgress(Context context, String message) {
        stopProgress();
        // A context that is not an Activity, or an activity that is finishing, shows nothing; the
        // earlier stopProgress has already cleared any old dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static synchronized void stopProgress() {
        if (dialog != null) {
            try {
                // Any exception from dismiss is ignored, and the field is cleared anyway so the
                // next start begins fresh.
                dialog.dismiss();
            } catch (Exception ignored) {
            }
            dialog = null;
        }
    }
}
