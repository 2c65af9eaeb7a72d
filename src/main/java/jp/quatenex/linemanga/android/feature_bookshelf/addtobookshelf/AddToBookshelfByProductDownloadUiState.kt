/*
 * Holds one immutable snapshot of the product-download add-to-bookshelf screen: loading and error
 * flags, the item list, the search text, the chosen sort order and any pending events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType

data class AddToBookshelfByProductDownloadUiState(
    val isLoading: Boolean = false,
    val addToBookshelfDownloadList: List<AddToBookshelfByProductDownloadItem>? = null,
    val errorShow: Boolean = false,
    val searchWord: String = "",
    val sortType: AddToBookshelfSortType = AddToBookshelfSortType.PURCHASE_DATE,
    val events: List<AddToBookshelfByProductDownloadEvent> = emptyList(),
)
