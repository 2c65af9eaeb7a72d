/*
 * Holds a like count and a liked flag, defaulting to zero and not liked.
 */
package jp.quatenex.linemanga.android.viewer

data class BookLikeInfo(
    val likeCount: Int = 0,
    val isLiked: Boolean = false
)
