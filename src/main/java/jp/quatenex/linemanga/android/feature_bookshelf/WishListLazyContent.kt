/*
 * Fills a lazy list with a header showing totalCount and the selection-mode toggle, then one row
 * per wish item, then a fixed trailing item; the class is applied as a function to a
 * LazyListScope.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.data.Product

/** Builds the LazyColumn content of the wish list. */
class WishListLazyContent(
    val wishItems: List<Product>,
    val totalCount: Int,
    val isSelectionMode: Boolean,
    val onHeaderAction: (Boolean) -> Unit,
    val onItemClick: (Product) -> Unit,
    val onItemRemove: (Product) -> Unit,
    val maxCount: Int,
    val onClear: () -> Unit,
) : Function1<LazyListScope, Unit> {

    /**
     * Call order is on-screen order; with empty wishItems, only the header and trailing item
     * remain.
     */
    override fun invoke(receiver: LazyListScope) {
        receiver.item {
            WishListHeaderView(
                count = totalCount,
                isEditable = isSelectionMode,
                onChangeEdit = onHeaderAction
            )
        }
        // Each row receives its index plus the full wishItems list, maxCount and onClear, not just
        // its own item.
        receiver.itemsIndexed(wishItems) { index, item ->
            WishItemContent(
                index = index,
                item = item,
                wishItems = wishItems,
                isSelectionMode = isSelectionMode,
                onItemClick = onItemClick,
                onItemRemove = onItemRemove,
                maxCount = maxCount,
                onClear = onClear
            )
        }
        receiver.item(content = WishListScreenLambda1.INSTANCE)
    }
}
