/*
 * Bundles the whole display state of a purchased-bookshelf screen into one immutable value:
 * loading flag, item list, items selected for deletion, view modes, filter, search text and tags,
 * and pending events. Updates produce new instances, for example through the data class copy
 * function.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Stable
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.ProductHasNewBook
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

/**
 * Stable lets Compose compare instances by equality and skip recomposition when they match. Item
 * list and new-book list default to null, while the other lists default to empty.
 */
@Stable
data class PurchasedBookshelfUiState(
    val isLoading: Boolean = false,
    val list: List<PurchasedBookshelfItem>? = null,
    val deleteItemList: List<BookShelfItem> = emptyList(),
    val isOldBookShelfMode: Boolean = false,
    val isSeriesMode: Boolean = false,
    val isTutorialShow: Boolean = false,
    val isAddToBookshelfPopupShow: Boolean = false,
    val filterType: FilterType = FilterType.ALL,
    val editMode: Boolean = false,
    val searchWord: String = "",
    val searchBarShow: Boolean = false,
    val hasNewBookList: List<ProductHasNewBook>? = null,
    val searchTagStateList: List<SearchResultTagState> = emptyList(),
    val events: List<PurchasedBookshelfEvent> = emptyList(),
    val tagListVisible: Boolean = false,
    val canClearTagSelections: Boolean = false,
    val needExtraSpace: Boolean = false,
)
