/*
 * Looks up items[index] and gives the span scope, index and product to spanProvider. The result is
 * cast to GridItemSpan, so any other return type throws at the cast.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import analytics.logging.GridSpanLambda
import jp.quatenex.linemanga.android.data.search.SearchProduct

internal class CustomTagListSpanLookup(
    private val spanProvider: GridSpanLambda,
    private val items: List<SearchProduct>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        val product = items[index]
        return spanProvider(scope, index, product) as GridItemSpan
    }
}
