package jp.quatenex.linemanga.android.feature_viewer.navigation

import kotlinx.coroutines.flow.map
import androidx.lifecycle.SavedStateHandle
import jp.quatenex.linemanga.android.repository.BookmarkRepository

/**
 * Bookmarks of the access-reading store: listed as table-of-contents entries, deleted by page URL.
 */
class AccessReadingBookmarkListViewModel(
    bookmarkRepository: BookmarkRepository,
    savedStateHandle: SavedStateHandle
) : BookmarkListViewModel(
    getBookmarkList = { bookId -> bookmarkRepository.observeTocInfo(bookId).map { it.orEmpty() } },
    deleteBookmark = { bookId, bookmark -> bookmarkRepository.deleteAccessReadingBookmark(bookId, bookmark.pageUrl) },
    savedStateHandle = savedStateHandle
)
