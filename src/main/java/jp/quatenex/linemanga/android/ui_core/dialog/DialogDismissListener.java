/*
 * Callback with a single no-argument method, onDismiss, for code that reacts to a dialog's
 * dismissal.
 */
package jp.quatenex.linemanga.android.ui_core.dialog;

public interface DialogDismissListener {
    void onDismiss();
}
