/*
 * Fills a lazy grid with a full-width hit-count header, one cell per product and, only when
 * requested, a full-width footer whose retry action calls loadMore. The builder is itself a
 * function over LazyGridScope, so it can be passed wherever grid content is expected.
 */
package jp.quatenex.linemanga.android.feature_recommend

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.unit.Dp
import jp.quatenex.linemanga.android.data.search.SearchProduct

class NewProductGridBuilder(
    private val items: List<SearchProduct>,
    private val showFooter: Boolean,
    private val hitCount: Int,
    private val hitCountBottomPadding: Dp,
    private val onItemClick: (Int, SearchProduct) -> Unit,
    private val loadMore: () -> Unit,
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        // ヘッダ
        scope.item(span = {
            GridItemSpan(maxLineSpan)
        }) {
            NewProductResultHeaderItem(
                hitCount = hitCount,
                bottomPadding = hitCountBottomPadding,
            )
        }

        // Keys are list positions, so a product that moves to another index gets a new key and its
        // cell state stays with the position, not the product.
        scope.itemsIndexed(
            items = items,
            key = { index, _ -> index },
        ) { index, item ->
            NewProductResultGridItem(
                item = item,
                onItemClick = onItemClick,
                index = index,
            )
        }

        // With no items the footer is skipped even if showFooter is true, so an empty result shows
        // only the header.
        if (items.isNotEmpty() && showFooter) {
            scope.item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                NewProductResultFooter(
                    onRetry = loadMore,
                )
            }
        }
    }
}
