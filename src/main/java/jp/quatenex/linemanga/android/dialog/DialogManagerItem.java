/*
 * Plain mutable entry in DialogManager's queue, pairing a dialog and its id with two callbacks.
 */
package jp.quatenex.linemanga.android.dialog;

public class DialogManagerItem {
    public Object dialog;
    public OnDialogPreparedListener onDialogPreparedListener;
    public Object onDismissListener;
    public String id;

    public interface OnDialogPreparedListener {
        void onPrepared();
    }
}
