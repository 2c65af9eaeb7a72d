/*
 * Declares the steps for putting together a popup notification's dialog: title, message, up to
 * three buttons with click listeners, whether it can be cancelled and a cancel listener, with
 * create() returning the Dialog.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.app.Dialog;
import android.content.DialogInterface;

/** Builds the dialog of a popup notification. */
public interface DialogBuilder {
    Dialog create();

    void setCancelable(boolean cancelable);

    void setMessage(String message);

    void setNegativeButton(String text, DialogInterface.OnClickListener listener);

    void setNeutralButton(String text, DialogInterface.OnClickListener listener);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);

    void setPositiveButton(String text, DialogInterface.OnClickListener listener);

    void setTitle(String title);
}
