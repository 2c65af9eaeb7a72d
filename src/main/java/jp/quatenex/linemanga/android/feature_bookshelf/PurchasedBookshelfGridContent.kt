/*
 * Fills a lazy grid for the purchased bookshelf in a fixed order: a full-width header, one cell
 * per book, an empty-search message when needed, and a full-width footer spacer. books drives the
 * header and cells, while bookList is checked only to decide whether the empty-search item
 * appears. Every constructor value is passed through to the header or cell content; the class
 * keeps no state of its own.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.ui.keys.ItemKeyFunction
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.ProductHasNewBook
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState

/** LazyVerticalGrid content of PurchasedBookshelfView. */
internal class PurchasedBookshelfGridContent(
    private val books: List<PurchasedBookshelfItem>,
    private val bookList: List<PurchasedBookshelfItem>,
    private val searchText: String,
    private val isEditMode: Boolean,
    private val onAddTag: Function0<Unit>,
    private val isSeriesMode: Boolean,
    private val tagStates: List<SearchResultTagState>,
    private val onDelete: Function0<Unit>,
    private val onCancel: Function0<Unit>,
    private val isSelectMode: Boolean,
    private val gridState: DraggableLazyGridState,
    private val thumbDownload: Function1<BookShelfItem, Unit>,
    private val filterType: FilterType,
    private val onDrop: Function0<Unit>,
    private val isSelectable: Boolean,
    private val selectedItems: List<BookShelfItem>,
    private val onItemClick: Function1<BookShelfItem, Unit>,
    private val onItemLongClick: Function1<BookShelfItem, Unit>,
    private val newBookProducts: List<ProductHasNewBook>
) : Function1<LazyGridScope, Unit> {

    override fun invoke(scope: LazyGridScope) {
        // maxLineSpan makes the header fill the whole row, whatever the column count. It receives
        // edit, selection and tag state plus the book list.
        scope.item(span = { GridItemSpan(maxLineSpan) }) {
            with(PurchasedBookshelfHeaderItem(isEditMode, onAddTag, isSeriesMode, tagStates, onDelete, onCancel, books, isSelectMode)) { Content() }
        }
        // Keys are "PurchasedBookshelfItemView_" plus the item id, the key each cell's DraggableItem drags by.
        scope.items(
            count = books.size,
            key = PurchasedBookshelfItemKeyLambda(ItemKeyFunction(27), books),
            contentType = PurchasedBookshelfItemTypeLambda(books),
        ) { index ->
            with(PurchasedBookshelfGridItemContent(books, gridState, thumbDownload, isEditMode, filterType, onDrop, isSelectable, selectedItems, onItemClick, isSeriesMode, onItemLongClick, newBookProducts, tagStates, searchText)) { invoke(index) }
        }
        // The empty-result item needs both an empty bookList and non-blank searchText. With no
        // search text and no books, nothing appears between header and footer. With a search that
        // matched books, only the cells appear.
        if (bookList.isEmpty() && searchText.length > 0) {
            scope.item(span = { GridItemSpan(maxLineSpan) }, content = searchResultEmptyItem)
        }
        // The footer spacer is always added last, so it follows the cells and any empty-search
        // item.
        scope.item(span = { GridItemSpan(maxLineSpan) }, content = footerSpacerGridItem)
    }
}
