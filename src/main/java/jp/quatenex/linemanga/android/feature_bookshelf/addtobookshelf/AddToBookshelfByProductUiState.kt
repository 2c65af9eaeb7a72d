/*
 * Snapshot of the add-to-bookshelf-by-product screen: loading and error flags, loaded product
 * data, search text, sort order, add-all count dialog state and pending events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProduct
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType

/**
 * Every field has a default, so an empty constructor call gives the starting state, sorted by
 * PURCHASE_DATE.
 */
data class AddToBookshelfByProductUiState(
    val isLoading: Boolean = false,
    val addToBookshelf: AddToBookshelfByProduct? = null,
    val errorShow: Boolean = false,
    val searchWord: String = "",
    val addAllCountDialogShow: Boolean = false,
    val addAllCountDialogCountNumber: Int = 0,
    val sortType: AddToBookshelfSortType = AddToBookshelfSortType.PURCHASE_DATE,
    val events: List<AddToBookshelfByProductEvent> = emptyList()
)
