/*
 * Calling it with no arguments casts the stored view model and event to the types its kind
 * expects, then passes the event's data to that view model. A mismatched pair throws a
 * ClassCastException.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel

// Confirm action of a dialog: kind 0 logs a device out, any other kind deletes a comment.
class ConfirmActionLambda(
    val viewModel: ViewModel,
    val event: Any?,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The event must be a ShowConfirmDialog, because the token comes from the login
                // device it carries.
                val lineMangaToken = ((event as LoginManageEvent) as LoginManageEvent.ShowConfirmDialog).loginDevice
                    .lineMangaToken
                val model = viewModel as LoginManageViewModel
                model.logout(lineMangaToken)
                return Unit
            }
            else -> {
                val dialog = (event as MyPostEvent) as MyPostEvent.OpenDeleteConfirmDialog
                val model = viewModel as MyPostListViewModel
                val comment = dialog.comment
                // A comment with no entity is skipped without calling the view model, and Unit is
                // still returned.
                if (comment.entity != null) {
                    model.deleteComment(comment)
                }
                return Unit
            }
        }
    }
}
