/*
 * Renders one purchased bookshelf item inside a box and ties long-press dragging to a local flag.
 * invoke keeps a remembered Boolean that ExpandAction sets to true and CollapseAction sets to
 * false. Both actions go to detectDraggableAfterLongPress, together with the edit mode, whether
 * the filter is ALL, the grid state and onDrop. While the flag is true, the item is drawn slightly
 * faded and enlarged. Its value is also passed on to PurchasedBookshelfItemView as isDragging.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.ProductHasNewBook
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.detectDraggableAfterLongPress
import jp.quatenex.linemanga.android.ui_core.compose.component.draggerble.DraggableLazyGridState

internal class PurchasedBookshelfDraggableContent(
    internal val isEditMode: Boolean,
    internal val filterType: FilterType,
    internal val gridState: DraggableLazyGridState,
    internal val onDrop: () -> Unit,
    internal val showLabel: Boolean,
    internal val bookShelfItems: List<BookShelfItem>,
    internal val item: PurchasedBookshelfItem,
    internal val onItemClick: (BookShelfItem) -> Unit,
    internal val isHighlighted: Boolean,
    internal val index: Int,
    internal val onItemLongClick: (BookShelfItem) -> Unit,
    internal val newBookProducts: List<ProductHasNewBook>,
    internal val tagStates: List<SearchResultTagState>,
    internal val itemKey: String
) {
    @Composable
    fun BoxScope.invoke(isVisible: Boolean) {
        // Remembered so the flag survives recomposition; reading .value in this composable makes
        // it recompose when either action changes the flag.
        val isDragging = remember { mutableStateOf(false) }
        val isDraggingItem = isDragging.value

        // True only for FilterType.ALL; it is handed to the drag detector as its category flag.
        val isExpendedCategory = filterType == FilterType.ALL
        // Both actions are remembered so the detector gets the same instances on every
        // recomposition, each bound to isDragging. The drag detection comes first in the chain,
        // before padding, alpha and scale are applied.
        val modifier = Modifier
            .detectDraggableAfterLongPress(
                isEditMode,
                isExpendedCategory,
                gridState,
                remember { ExpandAction(isDragging) },
                remember { CollapseAction(isDragging) },
                onDrop
            )
            .padding(bottom = 18.dp)
            .alpha(if (isDragging.value) 0.8f else 1f)
            .scale(if (isDragging.value) 1.03f else 1f)

        // isDraggingItem is read in the same composition as the alpha and scale values, so the
        // view and the visual effect agree.
        PurchasedBookshelfItemView(
            isEditMode = isEditMode,
            showLabel = showLabel,
            bookShelfItems = bookShelfItems,
            item = item,
            onItemClick = onItemClick,
            isHighlighted = isHighlighted,
            index = index,
            onItemLongClick = onItemLongClick,
            newBookProducts = newBookProducts,
            tagStates = tagStates,
            isDragging = isDraggingItem,
            itemKey = itemKey,
            modifier = modifier
        )
    }
}
