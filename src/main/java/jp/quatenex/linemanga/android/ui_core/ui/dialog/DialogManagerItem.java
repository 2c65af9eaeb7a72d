/*
 * Mutable holder for one queued dialog entry: the dialog, a listener, a dismiss callback and a
 * tag. The getters widen dialog and dismissCallback to Object, so DialogManager checks their types
 * with instanceof before using them.
 */
package jp.quatenex.linemanga.android.ui_core.ui.dialog;

import app.callback.CallbackAdapter2;

import app.callbacks6.DismissCallback;

public class DialogManagerItem {
    public CommonDialog dialog;
    public CallbackAdapter2 listener;
    public DismissCallback dismissCallback;
    public String tag;

    public final Object getDialog() {
        return dialog;
    }

    public final OnDialogPreparedListener getListener() {
        return listener;
    }

    public final Object getDismissCallback() {
        return dismissCallback;
    }

    public final String getTag() {
        return tag;
    }

    public final void setDialog(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public final void setListener(CallbackAdapter2 listener) {
        this.listener = listener;
    }

    public final void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Sets tag to one fixed string; this is the only method that writes tag, so it stays null
     * until this is called.
     */
    public final void useMissionStickerTag() {
        tag = "MissionStickerDialog";
    }

    public interface OnDialogPreparedListener {
    }
}
