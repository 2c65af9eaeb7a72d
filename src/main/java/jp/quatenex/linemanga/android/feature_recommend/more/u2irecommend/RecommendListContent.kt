package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.recommend.SortType

class RecommendListContent(
    val items: List<ProductItem>,
    val showFooter: Boolean,
    val sortIndex: Int,
    val sortType: SortType,
    val sortOptions: List<*>,
    val onSortSelected: (Int) -> Unit,
    val spacing: Float,
    val showBadge: Boolean,
    val onItemClick: (ProductItem, Int) -> Unit,
    val onItemAction: (ProductItem, Int) -> Unit,
    val onFooterClick: () -> Unit
) : LazyGridScope.() -> Unit {
    /**
     * Emits the sort header first, then one card per item, then an optional footer.
     */
    override fun invoke(scope: LazyGridScope) {
        // Sort header spans the whole grid row
        scope.item(span = { GridItemSpan(maxLineSpan) }) {
            RecommendSortHeader(
                sortIndex = sortIndex,
                sortType = sortType,
                displayValues = sortOptions,
                onSortSelected = onSortSelected,
                spacing = spacing
            )
        }
        // Every card spans the full row, so the grid shows one card per line.
        scope.itemsIndexed(
            items = items,
            key = { index, _ -> index },
            span = { _, _ -> GridItemSpan(maxLineSpan) }
        ) { index, item ->
            RecommendTextBookListCard(
                product = item,
                showBadge = showBadge,
                onClick = { onItemClick(item, index) },
                onActionClick = { onItemAction(item, index) }
            )
        }
        // The footer needs both items and showFooter; an empty list shows only the header.
        if (items.isNotEmpty()) {
            if (showFooter) {
                scope.item(span = { GridItemSpan(maxLineSpan) }) {
                    RecommendFooter(onLinkClick = onFooterClick)
                }
            }
        }
    }
}
