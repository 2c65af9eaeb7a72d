/*
 * Holds the screen state for books bought under one integrated id: the book list, the delete
 * selection, pending events and mode flags; other classes replace it through copy.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Stable
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook

@Stable
data class PurchasedByIntegratedIdBookUiState(
    val list: List<PurchasedByIntegratedIdBook>,
    val isOldBookShelfMode: Boolean,
    val isHeaderButtonEnable: Boolean,
    val deleteItemList: List<BookShelfItem>,
    val integratedId: Int,
    val events: List<PurchasedByIntegratedIdBookEvent>,
    /** True while the book list is being read. */
    val loading: Boolean = false,
) {
    /**
     * The empty default uses -1 as integratedId and leaves loading false.
     */
    constructor() : this(
        list = emptyList(),
        isOldBookShelfMode = false,
        isHeaderButtonEnable = false,
        deleteItemList = emptyList(),
        integratedId = -1,
        events = emptyList(),
    )
}
