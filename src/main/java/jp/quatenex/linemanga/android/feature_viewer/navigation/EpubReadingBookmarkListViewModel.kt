package jp.quatenex.linemanga.android.feature_viewer.navigation

import androidx.lifecycle.SavedStateHandle
import app.home.BookmarkLookupFunction
import app.home.BookmarkPageLookupFunction
import jp.quatenex.linemanga.android.repository.BookmarkRepository

/**
 * Both lookup functions share the injected repository and the same argument 1; savedStateHandle
 * passes unchanged to BookmarkListViewModel.
 */
class EpubReadingBookmarkListViewModel(
    bookmarkRepository: BookmarkRepository,
    savedStateHandle: SavedStateHandle
) : BookmarkListViewModel(
    bookmarkLookupFunction = BookmarkLookupFunction(bookmarkRepository, 1),
    bookmarkPageLookupFunction = BookmarkPageLookupFunction(
        bookmarkRepository,
        1
    ),
    savedStateHandle = savedStateHandle
)
