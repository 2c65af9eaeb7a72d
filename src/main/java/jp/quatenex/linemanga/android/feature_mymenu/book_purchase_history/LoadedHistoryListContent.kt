package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

private class LoadedHistoryListContent(
    private val history: LoadedBookHistory,
    private val isSelecting: Boolean,
    private val onItemClick: (BuyHistoryUIModel) -> Unit,
    private val onButtonClick: (BuyHistoryUIModel) -> Unit,
    private val onLoadMore: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(
            items = history.list,
            itemContent = { index, item ->
                BookPurchaseHistoryItemRow(
                    position = index,
                    model = item,
                    isSelecting = isSelecting,
                    onClick = onItemClick,
                    onButtonClick = onButtonClick
                )
            }
        )

        // The load-more row comes after all loaded items, only when another page exists. More
        // items load only when it is clicked, not on scroll.
        if (history.hasNextPage) {
            scope.item {
                LoadMoreItem(
                    onClick = onLoadMore
                )
            }
        }
    }
}
