/*
 * Adds the loaded purchase-history rows to a lazy list, then a trailing load-more row when the
 * history says another page exists. Selection mode and both click callbacks are passed unchanged
 * to every row.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem

private class LoadedHistoryListContent(
    private val history: LoadedBookHistory,
    private val isSelecting: Boolean,
    private val onItemClick: (BuyHistoryUIModel) -> Unit,
    private val onButtonClick: (BuyHistoryUIModel) -> Unit,
    private val onLoadMore: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each row is told from its index whether it is the last loaded item: with 3 items, only
        // index 2 gets isLast true, and the load-more row after it does not change that.
        scope.itemsIndexed(
            items = history.list,
            itemContent = { index, item ->
                BookHistoryListItem(
                    param = item,
                    isSelecting = isSelecting,
                    isLast = index == history.list.size - 1,
                    onItemClick = onItemClick,
                    onButtonClick = onButtonClick
                )
            }
        )

        // The load-more row comes after all loaded items, only when another page exists; it asks
        // for the next page once it is composed.
        if (history.hasNextPage) {
            scope.item {
                LoadMoreItem(
                    onLoadMore = onLoadMore
                )
            }
        }
    }
}
