/*
 * Fills a lazy grid, as a function taking a LazyGridScope, in a fixed order. It adds a full-width
 * sort header, then one full-width row per product item, then an optional retry footer. Every
 * click is handed out through the constructor callbacks, together with the item and its index.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.recommend.SortType
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.feature_recommend.common.GridThumbnailSetU2I
import jp.quatenex.linemanga.android.feature_recommend.more.component.RecommendListInfo
import jp.quatenex.linemanga.android.ui_core.compose.component.RetryFooter
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * Every field is read-only and each invoke rebuilds the rows from them, so showing new data needs
 * a new instance.
 */
class RecommendListContent(
    val items: List<ProductItem>,
    val showFooter: Boolean,
    val sortIndex: Int,
    val sortType: SortType,
    val sortOptions: List<*>,
    val onSortSelected: (Int) -> Unit,
    val spacing: Float,
    val showScore: Boolean,
    val onItemClick: (ProductItem, Int) -> Unit,
    val onItemAction: (ProductItem, Int) -> Unit,
    val onFooterClick: () -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Sort header spans the whole grid row
        scope.item(span = { GridItemSpan(maxLineSpan) }) {
            // sortList keeps only the SortType entries, but the chosen entry's index is looked up
            // in the unfiltered sortOptions. With options [A, x, B], where x is not a SortType,
            // picking B reports 2, not 1. The spacing value is passed as a width in dp.
            RecommendListInfo(
                count = items.size,
                selectedType = sortType,
                sortList = sortOptions.filterIsInstance<SortType>(),
                onClickSort = { onSortSelected(sortOptions.indexOf(it)) },
                width = spacing.dp,
                modifier = Modifier
            )
        }
        // Rows are keyed by list position, so a product's key changes when items before it are
        // removed. Each row spans the full line, which puts one item per row.
        scope.itemsIndexed(
            items = items,
            key = { index, _ -> index },
            span = { _, _ -> GridItemSpan(maxLineSpan) }
        ) { index, item ->
            GridThumbnailSetU2I(
                title = item.titleText,
                subtitle = item.subtitleText,
                badgeText = item.matchingScoreText,
                freeMarkRes = item.benefitIcon?.benefitIconToDrawable(),
                isSubtitleHighlighted = item.isSubtitleHighlighted,
                showScore = showScore,
                showOriginal = ThumbnailBelt.isOriginal(item.thumbnailBelt),
                thumbnails = item.thumbnail,
                onClickItem = { onItemClick(item, index) },
                onClickItemMenu = { onItemAction(item, index) }
            )
        }
        // The footer follows the items only when the list is non-empty and showFooter is set; an
        // empty list shows just the header.
        if (items.isNotEmpty()) {
            if (showFooter) {
                scope.item(span = { GridItemSpan(maxLineSpan) }) {
                    RetryFooter(onFooterClick)
                }
            }
        }
    }
}
