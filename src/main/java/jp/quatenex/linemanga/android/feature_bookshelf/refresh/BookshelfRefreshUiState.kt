/*
 * Holds the loading flag and pending events; by default it is idle with no events queued.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.refresh

data class BookshelfRefreshUiState(
    val isLoading: Boolean = false,
    val events: List<BookshelfRefreshEvent> = emptyList(),
)
