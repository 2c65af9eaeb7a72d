/*
 * Immutable list screen state: loading and error flags, optional bookshelf data and queued events,
 * all defaulting to empty.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelf

data class AddToBookshelfListUiState(
    val isLoading: Boolean = false,
    val addToBookshelf: AddToBookshelf? = null,
    val errorShow: Boolean = false,
    val events: List<AddToBookshelfListEvent> = emptyList()
)
