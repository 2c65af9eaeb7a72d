package jp.quatenex.linemanga.android.feature_viewer.navigation

import kotlinx.coroutines.flow.map
import androidx.lifecycle.SavedStateHandle
import jp.quatenex.linemanga.android.repository.BookmarkRepository

/**
 * Bookmarks of the EPUB reading store: listed by page index, deleted by page index.
 */
class EpubReadingBookmarkListViewModel(
    bookmarkRepository: BookmarkRepository,
    savedStateHandle: SavedStateHandle
) : BookmarkListViewModel(
    getBookmarkList = { bookId -> bookmarkRepository.observeBookmarkToc(bookId).map { it.orEmpty() } },
    deleteBookmark = { bookId, bookmark -> bookmarkRepository.deleteEpubReadingBookmark(bookmark.pageIndex, bookId).map { } },
    savedStateHandle = savedStateHandle
)
