/*
 * Immutable bookshelf menu state; every flag defaults to false and events to empty, so
 * BookshelfMenuUiState() is a valid starting state.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

data class BookshelfMenuUiState(
    val isBookShelfStreamMode: Boolean = false,
    val isSeriesViewMode: Boolean = false,
    val isOpenViewerAfterPurchaseEnable: Boolean = false,
    val needOpenViewerAfterPurchase: Boolean = false,
    val newIconShow: Boolean = false,
    val events: List<BookshelfMenuEvent> = emptyList()
)
