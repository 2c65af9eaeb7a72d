/*
 * Turns a GridSpanLambda into the span callback a lazy grid expects by passing the entry at the
 * given index as a third argument.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import analytics.logging.GridSpanLambda

internal class FreeBookRecommendGridSpan(
    private val spanOf: GridSpanLambda,
    private val items: List<FreeBookRecommendListViewModel.FreeBookRecommendListItemUiState>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Any result that is not a GridItemSpan fails this cast with a ClassCastException.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        spanOf(scope, index, items[index]) as GridItemSpan
}
