/*
 * Keeps one shared static queue of DialogManagerItem entries and processes its head in showNext.
 * Null entries at the head are dropped. For an AlertDialog, the item's dismiss callback is
 * attached when it is an OnDismissListener, and its listener, if any, is invoked. A non-null head
 * item stays in the queue after processing.
 */
package jp.quatenex.linemanga.android.ui_core.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.callback.CallbackAdapter2;

import java.util.ArrayList;

public class DialogManager {
    public static ArrayList queue = new ArrayList();

    public static void showNext() {
        if (queue == null || queue.isEmpty()) {
            return;
        }
        DialogManagerItem item = (DialogManagerItem) queue.get(0);
        // Each null head is removed and showNext recurses once, so for a queue of [null, null, x]
        // two entries are dropped and x is processed.
        if (item == null) {
            queue.remove(0);
            showNext();
            return;
        }
        Object dialog = item.getDialog();
        Object dismissCallback = item.getDismissCallback();
        DialogManagerItem.OnDialogPreparedListener listener = item.getListener();
        if (dialog instanceof AlertDialog) {
            if (dismissCallback instanceof DialogInterface.OnDismissListener) {
                ((AlertDialog) dialog).setOnDismissListener((DialogInterface.OnDismissListener) dismissCallback);
            }

            if (listener != null) {
                ((CallbackAdapter2) listener).onPurchaseClicked();
            }
        }

    }
}
