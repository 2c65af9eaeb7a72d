/*
 * Callback through which a host activity learns that a dialog fragment was dismissed.
 */
package jp.quatenex.linemanga.android.dialog;

import androidx.fragment.app.DialogFragment;

public interface DialogDismissListenser {
    void onDialogDismissed(DialogFragment dialogFragment);
}
