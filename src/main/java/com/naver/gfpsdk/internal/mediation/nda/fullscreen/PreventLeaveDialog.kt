/*
 * Wraps an AlertDialog that is built once, at construction, with OK and Cancel buttons. show and
 * dismiss reuse that same dialog. OK passes the dialog's positive button to the listener as the
 * clicked view, and Cancel only closes the dialog.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * Asks before leaving a rewarded video; the positive button runs [positiveButtonClickListener].
 */
internal class PreventLeaveDialog(context: Context) {

    /**
     * Read when OK is clicked, so it can be set or replaced after construction; while it is null,
     * OK only closes the dialog.
     */
    var positiveButtonClickListener: View.OnClickListener? = null

    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setPositiveButton(android.R.string.ok) { d, _ ->
            positiveButtonClickListener?.onClick((d as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        }
        .setNegativeButton(android.R.string.cancel, null)
        .create()

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
