/*
 * Declares one callback, onReport, which receives the Comment to report.
 */
package jp.quatenex.linemanga.android.ui.comment

import jp.quatenex.linemanga.android.data.Comment

interface OnClickCommentReport {
    fun onReport(comment: Comment)
}
