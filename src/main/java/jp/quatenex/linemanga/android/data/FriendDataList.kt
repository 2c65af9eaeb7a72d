/*
 * Holds one page of friends and whether another page follows.
 */
package jp.quatenex.linemanga.android.data

data class FriendDataList(
    val page: Int,
    val hasNext: Boolean,
    val friends: List<FriendData>
)
