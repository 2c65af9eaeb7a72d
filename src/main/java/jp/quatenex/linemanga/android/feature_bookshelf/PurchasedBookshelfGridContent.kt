package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState

/** LazyVerticalGrid content of PurchasedBookshelfView. */
internal class PurchasedBookshelfGridContent(
    private val books: List<Any>,
    private val bookList: List<Any>,
    private val searchText: String,
    private val isEditMode: Boolean,
    private val onHeaderAction: Function0<Unit>,
    private val showHeader: Boolean,
    private val tabs: List<Any>,
    private val onTabSelect: Function0<Unit>,
    private val onFilterClick: Function0<Unit>,
    private val isLoading: Boolean,
    private val gridState: DraggableLazyGridState,
    private val onItemMove: Function1<Int, Unit>,
    private val filterType: FilterType,
    private val onSelectAll: Function0<Unit>,
    private val isSelectable: Boolean,
    private val selectedItems: List<Any>,
    private val onItemClick: Function1<Any, Unit>,
    private val onItemLongClick: Function1<Any, Unit>,
    private val extraItems: List<Any>
) : Function1<LazyGridScope, Unit> {

    /**
     * Item order is fixed: a full-width header, one cell per book, an optional full-width
     * empty-search notice, then a full-width footer.
     */
    override fun invoke(scope: LazyGridScope) {
        scope.item(span = { GridItemSpan(maxLineSpan) }) {
            PurchasedBookshelfHeader(isEditMode, onHeaderAction, showHeader, tabs, onTabSelect, onFilterClick, books, isLoading)
        }
        // Keys come from hashCode and must be unique within the grid, so no two books may share a
        // hash code.
        scope.itemsIndexed(
            items = books,
            key = { _, item -> item.hashCode() }
        ) { index, item ->
            PurchasedBookshelfGridItem(index, item, gridState, onItemMove, isEditMode, filterType, onSelectAll, isSelectable, selectedItems, onItemClick, showHeader, onItemLongClick, extraItems, tabs, searchText)
        }
        // Cells come from books, but the notice checks bookList. It shows only when bookList is
        // empty and searchText is non-empty.
        if (bookList.isEmpty() && searchText.length > 0) {
            scope.item(span = { GridItemSpan(maxLineSpan) }) {
                PurchasedBookshelfSearchEmpty()
            }
        }
        scope.item(span = { GridItemSpan(maxLineSpan) }) {
            PurchasedBookshelfFooter()
        }
    }
}
