/*
 * Adds store ranking items to a lazy grid, as a function object that a grid builder invokes with
 * its scope. The genre type chooses which family of key, content-type and item-content builders
 * lays out the items. Each family gets the same list, context and click callback. A footer row can
 * then be appended after every item.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import android.content.Context
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType

class StoreRankingGridContent(
    private val genreType: StoreRankingGridGenreType,
    private val items: List<StoreRankingGridItem>,
    private val context: Context,
    private val onItemClick: (StoreRankingGridItem, Int) -> Unit,
    private val showFooter: Boolean,
    private val onFooterClick: () -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Each genre type has its own branch, and both branches pass the same count, context and
        // callback.
        when (genreType) {
            StoreRankingGridGenreType.FreeBookNew -> {
                scope.items(
                    count = items.size,
                    key = items.freeBookNewGridKey(),
                    contentType = items.freeBookNewGridContentType(),
                    itemContent = items.freeBookNewGridItemContent(
                        context = context,
                        onItemClick = onItemClick,
                    ),
                )
            }

            StoreRankingGridGenreType.FreeBookRanking -> {
                scope.items(
                    count = items.size,
                    key = items.freeBookRankingGridKey(),
                    contentType = items.freeBookRankingGridContentType(),
                    itemContent = items.freeBookRankingGridItemContent(
                        context = context,
                        onItemClick = onItemClick,
                    ),
                )
            }
        }

        // The footer is added only when requested and at least one item exists, so an empty grid
        // never shows one. Scope calls emit in order, so it always follows the last item.
        if (showFooter && items.isNotEmpty()) {
            // Footer spans the full row of the grid
            scope.item(
                span = { GridItemSpan(maxLineSpan) },
                content = freeBookGridFooterItem(
                    onFooterClick = onFooterClick,
                ),
            )
        }
    }
}
