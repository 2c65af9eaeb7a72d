/*
 * Holds one page of the user's comments and whether another page follows.
 */
package jp.quatenex.linemanga.android.data

data class MyPostList(
    val page: Int,
    val hasNext: Boolean,
    val comments: List<MyComment>
)
