/*
 * Turns coin history state into lazy list rows: one row per item, then a trailing row that asks
 * for more while not loading and more can load, then an error row or an empty row. Every entry in
 * items is cast to CoinHistoryData, so any other type throws during composition.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.LaunchedEffect
import jp.quatenex.linemanga.android.data.CoinHistoryData
import jp.quatenex.linemanga.android.data.CoinHistoryType

class CoinHistoryListLazyContent(
    private val items: List<Any>,
    private val isLoading: Boolean,
    private val canLoadMore: Boolean,
    private val onLoadMore: () -> Unit,
    private val isError: Boolean,
    private val isEmpty: Boolean,
    private val type: CoinHistoryType,
    private val onRetry: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.run {
            itemsIndexed(items) { index, item ->
                CoinHistoryListItem(param = item as CoinHistoryData, coinHistoryType = type, isLast = index == items.lastIndex)
            }

            // Runs when the trailing item is composed, that is, when the list is scrolled to its end.
            if (!isLoading && canLoadMore) {
                item {
                    // Keyed on the item count, so while this row stays composed the effect runs
                    // again only after the list size changes.
                    LaunchedEffect(items.size) {
                        onLoadMore()
                    }
                }
            }

            // When both flags are set, the error row wins and the empty row is not shown.
            if (isError) {
                item {
                    coinHistoryListErrorItem(onRetry = onRetry)
                }
            } else if (isEmpty) {
                item {
                    coinHistoryListEmptyItem(onRetry = onRetry)
                }
            }
        }
    }
}
