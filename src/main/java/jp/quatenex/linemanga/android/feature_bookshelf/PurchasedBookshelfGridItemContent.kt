/*
 * Builds the grid cell for the purchased item at a given index. invoke looks up the item, derives
 * a drag key from its id and wraps the cell in DraggableItem under that key. Inside, it builds a
 * PurchasedBookshelfDraggableContent from this object's fields plus the item and index. It then
 * calls that object's BoxScope invoke with the value DraggableItem passes to its content. After
 * the cell is composed, the item's book entry is passed to thumbDownload.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.ProductHasNewBook
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableItem
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState

class PurchasedBookshelfGridItemContent(
    internal val items: List<PurchasedBookshelfItem>,
    internal val gridState: DraggableLazyGridState,
    internal val thumbDownload: (BookShelfItem) -> Unit,
    internal val isEditMode: Boolean,
    internal val filterType: FilterType,
    internal val onDrop: () -> Unit,
    internal val isSelectable: Boolean,
    internal val bookShelfItems: List<BookShelfItem>,
    internal val onItemClick: (BookShelfItem) -> Unit,
    internal val isHighlighted: Boolean,
    internal val onItemLongClick: (BookShelfItem) -> Unit,
    internal val newBookProducts: List<ProductHasNewBook>,
    internal val tagStates: List<SearchResultTagState>,
    internal val itemKey: String
) {
    @Composable
    fun LazyGridItemScope.invoke(index: Int) {
        // index must lie within items, or this throws.
        val item = items[index]
        // For example, an item whose id is 42 gets "PurchasedBookshelfItemView_42". The same
        // string is compared with draggingItemKey below and given to DraggableItem.
        val key = "PurchasedBookshelfItemView_${item.item.id}"
        // The item currently being dragged gets no animateItem, so the grid does not animate it
        // while it is being moved.
        val modifier = if (gridState.draggingItemKey == key) {
            Modifier
        } else {
            // A very stiff spring makes the fade-in nearly immediate; placement and fade-out keep
            // their defaults.
            Modifier.animateItem(
                fadeInSpec = spring(
                    stiffness = 10000f
                )
            )
        }
        DraggableItem(
            state = gridState,
            key = key,
            modifier = modifier
        ) {
            // with brings the content object into scope so its BoxScope extension invoke can be
            // called from DraggableItem's content. Note that showLabel is filled from
            // isSelectable.
            with(
                PurchasedBookshelfDraggableContent(
                    isEditMode = isEditMode,
                    filterType = filterType,
                    gridState = gridState,
                    onDrop = onDrop,
                    showLabel = isSelectable,
                    bookShelfItems = bookShelfItems,
                    item = item,
                    onItemClick = onItemClick,
                    isHighlighted = isHighlighted,
                    index = index,
                    onItemLongClick = onItemLongClick,
                    newBookProducts = newBookProducts,
                    tagStates = tagStates,
                    itemKey = itemKey,
                )
            ) {
                invoke(it)
            }
        }
        // This runs on every composition of this cell, not only the first, so the same item can be
        // passed more than once.
        thumbDownload(item.item)
    }
}
