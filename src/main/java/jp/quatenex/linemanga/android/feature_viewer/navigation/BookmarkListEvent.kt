/*
 * One-off bookmark list events: a request to confirm deleting a bookmark, or an error.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation

sealed class BookmarkListEvent {
    data class ShowDeleteBookmarkDialog(val bookmarkIndex: Int, val pageIndex: Int) : BookmarkListEvent()
    data class Error(val throwable: Throwable) : BookmarkListEvent()
}
