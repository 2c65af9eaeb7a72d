/*
 * Watches the list's scroll state and, each time it yields false while the layout is not reversed,
 * logs product impressions for the rows from the first visible index to the last visible one.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.scrollstate.ListScrollQuery

internal suspend fun logListImpressions(
    listState: LazyListState,
    reverseLayout: Boolean,
    logSender: ReadProductLogSender,
    uiState: State<SubscriptionsUiState>
) {
    snapshotFlow(ListScrollQuery(listState, 18)).collect {
        // Impressions are only sent once the list has come to rest
        if (it as Boolean || reverseLayout) return@collect
        // The offset given to the sender grows by one when campaign books are present.
        val i: Int =
            if (uiState.value.bookWithCampaignList.isNotEmpty()) 3 else 2
        val list = uiState.value.readProductList
        val first = listState.firstVisibleItemIndex
        val itemsInfo = listState.layoutInfo.visibleItemsInfo
        // With no visible items, the range falls back to index 0.
        val last = itemsInfo.lastOrNull()?.index ?: 0

        logSender.logProductImpressions(
            offset = i,
            readProductList = list.orEmpty(),
            fromIndex = first,
            toIndex = last,
            ordering = uiState.value.sort.impression,
            searchTagStateList = uiState.value.searchTagStateList
        )
    }
}
