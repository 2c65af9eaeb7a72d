/*
 * Keeps a static, process-wide queue of pending dialogs keyed by id. enqueue drops any earlier
 * item with the same id and appends the new one. showNext prepares the head item without removing
 * it, and removeFirst pops the head, so callers call removeFirst before showNext can move on to
 * the next dialog.
 */
package jp.quatenex.linemanga.android.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

import jp.quatenex.android.commons.util.CollectionUtils;

public class DialogManager {

    /**
     * Shared by all callers without synchronization; enqueue recreates it if it has been set to
     * null.
     */
    public static ArrayList<DialogManagerItem> queue = new ArrayList<DialogManagerItem>();

    /**
     * dialog enqueue; a queued dialog with the same id is replaced
     */
    public static void enqueue(Object dialog, String id, DialogManagerItem.OnDialogPreparedListener onDialogPreparedListener, Object onDismissListener) {
        // showNext casts an AlertDialog's listener to DialogInterface.OnDismissListener, so that
        // pairing is enforced here; other dialog objects accept any listener, even null.
        if (dialog instanceof AlertDialog && !(onDismissListener instanceof DialogInterface.OnDismissListener)) {
            throw new IllegalStateException("invalid dialog and onDismissListener");
        }

        if (queue == null) {
            queue = new ArrayList<DialogManagerItem>();
        }

        if (!CollectionUtils.isEmpty(queue)) {
            int index = -1;
            int i = 0;
            for (DialogManagerItem dialogManagerItem : queue) {
                // id must be non-null once the queue has items. The replaced item loses its place,
                // so queue [a, b, c] enqueued with b becomes [a, c, b].
                if (id.equals(dialogManagerItem.id)) {
                    index = i;
                    break;
                }
                i++;
            }

            if (index != -1) {
                queue.remove(index);
            }
        }

        DialogManagerItem dialogManagerItem = new DialogManagerItem();
        dialogManagerItem.dialog = dialog;
        dialogManagerItem.onDialogPreparedListener = onDialogPreparedListener;
        dialogManagerItem.id = id;
        dialogManagerItem.onDismissListener = onDismissListener;

        queue.add(dialogManagerItem);
    }

    /**
     * remove first dialog from queue
     */
    public static void removeFirst() {
        if (!CollectionUtils.isEmpty(queue)) {
            queue.remove(0);
        }
    }

    /**
     * show next dialog in queue
     */
    public static void showNext() {
        if (CollectionUtils.isEmpty(queue)) {
            return;
        }

        DialogManagerItem dialogManagerItem = queue.get(0);

        // Null entries are discarded and the new head is tried recursively.
        if (dialogManagerItem == null) {
            queue.remove(0);
            showNext();
            return;
        }

        Object dialog = dialogManagerItem.dialog;
        Object onDismissListener = dialogManagerItem.onDismissListener;
        DialogManagerItem.OnDialogPreparedListener onDialogPreparedListener = dialogManagerItem.onDialogPreparedListener;

        // A non-AlertDialog head stays queued, so later calls stop on it too until removeFirst
        // pops it.
        if (!(dialog instanceof AlertDialog)) {
            return;
        }
        AlertDialog alertDialog = (AlertDialog) dialog;
        if (onDismissListener instanceof DialogInterface.OnDismissListener) {
             alertDialog.setOnDismissListener((DialogInterface.OnDismissListener) onDismissListener);
        }

        // show() is never called here; preparing the item ends with this callback.
        if (onDialogPreparedListener != null) {
            onDialogPreparedListener.onPrepared();
        }
    }

}
