/*
 * Comment state for the author area; the defaults mean no comments yet.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

data class CommentInfo(
    val isCommented: Boolean = false,
    val commentCount: Int = 0,
) : AuthorComponentInfo
