/*
 * Works as the content function of a lazy grid. Each list entry becomes a cell keyed by
 * ItemKeyFunction(0) and drawn by SeriesProductItemContent. An optional footer wired to the retry
 * callback follows the cells.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import app.ui.keys.ItemKeyFunction

class SeriesProductListGridContent(
    private val items: List<ItemListEntity>,
    private val showFooter: Boolean,
    private val onItemClick: (ItemListEntity.Item) -> Unit,
    private val onRetry: () -> Unit,
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        scope.itemsIndexed(
            items = items,
            key = ItemKeyFunction(0),
            itemContent = SeriesProductItemContent(onItemClick),
        )
        // An empty list gets no footer even when showFooter is set, and maxLineSpan makes the
        // footer fill a whole row.
        if (showFooter && items.isEmpty().not()) {
            scope.item(
                span = { GridItemSpan(this.maxLineSpan) },
                content = SeriesProductIndicatorFooter(onRetry),
            )
        }
    }
}
