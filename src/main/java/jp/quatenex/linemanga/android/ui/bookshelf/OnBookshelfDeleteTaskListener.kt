/*
 * Callback for the outcome of a bookshelf delete task: success flag or dismissal.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

interface OnBookshelfDeleteTaskListener {
    fun onDeleteTaskResult(success: Boolean)
    fun onDeleteTaskDismissed()
}
