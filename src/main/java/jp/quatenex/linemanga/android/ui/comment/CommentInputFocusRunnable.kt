/*
 * Moves focus to the comment list activity's edit text, then asks the InputMethodManager to show
 * the soft keyboard for it, packaged as a Runnable.
 */
package jp.quatenex.linemanga.android.ui.comment

import android.content.Context
import android.view.inputmethod.InputMethodManager

internal class CommentInputFocusRunnable(private val activity: CommentListActivity) : Runnable {

    override fun run() {
        activity.binding.editText.requestFocus()
        val v = activity.binding.editText
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
    }
}
