/*
 * Fills a lazy grid with one single-cell entry per list item in the UI state, calling the content
 * lambda and then the overlay lambda with the same item and index. When the list has items and the
 * state reports more pages, it appends a full-width footer. Composing that footer calls
 * onLoadMore, so scrolling to the end asks for the next page.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.LaunchedEffect

internal class FreeBookRecommendGridContent(private val uiState: FreeBookRecommendListViewModel.FreeBookRecommendListUiState,
                                            private val itemContent: (FreeBookRecommendListViewModel.FreeBookRecommendListItemUiState, Int) -> Unit,
                                            private val itemOverlayContent: (FreeBookRecommendListViewModel.FreeBookRecommendListItemUiState, Int) -> Unit,
                                            private val onLoadMore: () -> Unit) : (LazyGridScope) -> Unit {
    override operator fun invoke(scope: LazyGridScope) {
        val listItems = uiState.listItems
        // Each item spans exactly one column, and the overlay is always called after the content
        // for the same index.
        scope.itemsIndexed(items = listItems, span = { _, _ -> GridItemSpan(1) }, itemContent = { index, item ->
            itemContent(item, index)
            itemOverlayContent(item, index)
        })
        // An empty list gets no footer, so no load-more request can fire before the first page
        // arrives.
        if (uiState.listItems.isNotEmpty()) {
            if (uiState.hasNext) {
                // Full-width footer that requests the next page once it is composed
                scope.item(span = { GridItemSpan(maxLineSpan) }, content = {
                    LaunchedEffect(Unit) { onLoadMore() }
                })
            }
        }
    }
}
