/*
 * Bookmark list screen state; bookmarkList starts as null, which differs from an empty list, and
 * events starts empty.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo

data class BookmarkListUiState(
    val isLoading: Boolean = false,
    val bookmarkList: List<EpubTocInfo>? = null,
    val events: List<BookmarkListEvent> = emptyList()
)
