/*
 * Callback contract with a single no-argument onDismiss method, for dialog dismissal notices.
 */
package jp.quatenex.linemanga.android.dialog;

public interface DialogDismissListener {
    void onDismiss();
}
