/*
 * Fills a lazy grid with the ranking screen's content. The class is itself a function over
 * LazyGridScope, so a grid can take it directly as its content builder. All data and callbacks
 * come in through the constructor, and invoke only forwards them to the header, ranking cell and
 * retry composables. Only the header and the footer depend on flags; the spacers and the ranking
 * cells are always added.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.download.bookshelf.GridItemLambda
import app.lambda.dispatch.StoreRankingLambda
import jp.quatenex.linemanga.android.data.Category
import jp.quatenex.linemanga.android.data.RankingItem
import jp.quatenex.linemanga.android.data.recommend.Gender

@Suppress("LongParameterList")
class RankingListGridContent(
    private val showTitle: Boolean,
    private val rankingItems: List<RankingItem>,
    private val showFooter: Boolean,
    private val spanCount: Int,
    private val lastUpdatedTime: String,
    private val selectedCategory: Category,
    private val gender: Gender,
    private val onGenderSelected: (Gender, Gender) -> Unit,
    private val onItemClick: (RankingItem) -> Unit,
    private val onRetry: () -> Unit,
) : (LazyGridScope) -> Unit {
    /**
     * GridItemLambda(spanCount, …) gives every full-width item a span of spanCount, the grid's column count.
     * Items are added in a fixed order: optional header, 8dp spacer, one cell per ranking item,
     * optional retry footer, bottom spacer.
     */
    override fun invoke(scope: LazyGridScope) {
        // The header is added only when showTitle is false; when it is true, the grid starts with
        // the 8dp spacer.
        if (!showTitle) {
            scope.item(
                span = GridItemLambda(spanCount, 4) as LazyGridItemSpanScope.() -> GridItemSpan,
            ) {
                RankingListHeaderContent(
                    lastUpdatedTime = lastUpdatedTime,
                    selectedCategory = selectedCategory,
                    gender = gender,
                    onGenderSelected = onGenderSelected,
                )
            }
        }
        scope.item(
            span = GridItemLambda(spanCount, 5) as LazyGridItemSpanScope.() -> GridItemSpan,
        ) {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Adds one cell per ranking item, in list order, with StoreRankingLambda(0) as the key
        // argument. An empty list adds no cells, but both spacers still appear.
        scope.items(
            items = rankingItems,
            key = StoreRankingLambda(0),
        ) { item ->
            RankingItemCellContent(
                item = item,
                onItemClick = onItemClick,
            )
        }
        // The retry footer comes after the last ranking cell, so it sits below any items already
        // loaded.
        if (showFooter) {
            scope.item(
                span = GridItemLambda(spanCount, 2) as LazyGridItemSpanScope.() -> GridItemSpan,
            ) {
                RankingListRetryContent(
                    onRetry = onRetry,
                )
            }
        }
        // The bottom spacer is 54 + 56 + 16 = 126dp tall and is always the last grid item, leaving
        // empty room after the final row.
        scope.item(
            span = GridItemLambda(spanCount, 3) as LazyGridItemSpanScope.() -> GridItemSpan,
            content = {
                Spacer(modifier = Modifier.size(54.dp + 56.dp + 16.dp))
            },
        )
    }
}
