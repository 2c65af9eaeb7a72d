/*
 * Fills a lazy list with one row per element of items, each keyed and drawn by helpers given the
 * list and the index. When items is non-empty and hasMore is true, it then adds one load-more row
 * that calls onLoadMore.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import androidx.compose.foundation.lazy.LazyListScope

class HiddenRecommendListLazyContent(
    private val items: List<Any>,
    private val hasMore: Boolean,
    private val itemContent: (Int, Any) -> Unit,
    private val onLoadMore: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val listItems = items
        scope.items(
            count = listItems.size,
            key = { index -> HiddenRecommendListItemKey(listItems, index) },
        ) { index ->
            HiddenRecommendListItemContent(listItems, index, hasMore, itemContent)
        }

        // An empty list shows no load-more row, even when hasMore is true.
        if (listItems.isNotEmpty() && hasMore) {
            scope.item(key = "loading_more", contentType = "loading_more") {
                HiddenRecommendLoadMore(onLoadMore)
            }
        }
    }
}
