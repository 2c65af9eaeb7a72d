/*
 * Builds a lazy grid with a full-width sort header first, then one cell per element of items with
 * a key and span chosen per index. A full-width load-more cell follows when items is non-empty and
 * hasMore is true. Because the header takes grid index 0, each element's grid position is its
 * items index plus one.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.recommend

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.recommend.SortType

class RecommendListGridContent(
    private val items: List<Any>,
    private val hasMore: Boolean,
    private val hitCount: Int,
    private val sortType: SortType?,
    private val sortTypes: List<SortType>,
    private val onFilterChanged: (SortType) -> Unit,
    private val itemSpacing: Dp,
    private val onItemClick: (Int, Any) -> Unit,
    private val onLoadMore: () -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val listItems = items
        // maxLineSpan makes the header fill the whole row, whatever the column count.
        scope.item(span = { GridItemSpan(maxLineSpan) }) {
            RecommendListSortRow(hitCount, sortType, sortTypes, onFilterChanged, itemSpacing)
        }
        scope.items(
            count = listItems.size,
            key = { index -> RecommendListItemKey(listItems, index) },
            span = { index -> RecommendListItemSpan(listItems, index) },
        ) { index ->
            RecommendListItemContent(listItems, index, onItemClick)
        }

        if (listItems.isNotEmpty() && hasMore) {
            scope.item(span = { GridItemSpan(maxLineSpan) }) {
                RecommendListLoadMore(onLoadMore)
            }
        }
    }
}
