package jp.quatenex.linemanga.android.ui.comment

import jp.quatenex.linemanga.android.data.Comment

/**
 * Clicks of a comment row: the like area and the delete button of one's own post. Report has its
 * own handler, OnClickCommentReport.
 */
interface CommentListItemBindingViewModel {
    fun onClickIine(comment: Comment)
    fun onClickDelete(comment: Comment)
}
