/*
 * Callback interface through which a DialogFragment reports generic events, and string results, to
 * its host.
 */
package jp.quatenex.linemanga.android.dialog

import androidx.fragment.app.DialogFragment

interface NoticeDialogEventListener {
    fun onDialogEvent(dialog: DialogFragment)
    fun onDialogResult(result: String, dialog: DialogFragment)
}
