package jp.quatenex.linemanga.android.ui.comment

import jp.quatenex.linemanga.android.data.Comment

/**
 * Report has its own callback, separate from a plain click on the comment.
 */
interface CommentListItemBindingViewModel {
    fun onClick(comment: Comment)
    fun onClickReport(comment: Comment)
}
