package jp.quatenex.linemanga.android.feature_viewer.navigation

import androidx.lifecycle.SavedStateHandle
import app.home.BookmarkLookupFunction
import app.home.BookmarkPageLookupFunction
import jp.quatenex.linemanga.android.repository.BookmarkRepository

/**
 * Both lookup functions share one repository and are built with the same second argument.
 */
class AccessReadingBookmarkListViewModel(
    bookmarkRepository: BookmarkRepository,
    savedStateHandle: SavedStateHandle
) : BookmarkListViewModel(
    bookmarkLookupFunction = BookmarkLookupFunction(
        bookmarkRepository, 0),
    bookmarkPageLookupFunction = BookmarkPageLookupFunction(
        bookmarkRepository, 0),
    savedStateHandle = savedStateHandle
)
