/*
 * Logs product impressions for the rows visible in the read-history list each time scrolling
 * stops.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal suspend fun logVisibleProductImpressions(
    listState: LazyListState,
    allSelected: Boolean,
    logSender: ReadHistoryLogSender,
    uiState: State<ReadHistoryUiState>,
) {
    // snapshotFlow emits only when isScrollInProgress changes, and collect never returns until the
    // caller's coroutine is cancelled.
    snapshotFlow {
        listState.isScrollInProgress
    }.collect { isScrolling ->
        // Log impressions only once scrolling has stopped
        if (!isScrolling && !allSelected) {
            val state = uiState.value
            // Leading non-product rows, for example 3 with campaign books and 2 without, are
            // passed as the offset for the visible indices.
            val headerItemCount = if (state.bookWithCampaignList2.isNotEmpty()) 3 else 2
            // toIndex falls back to 0 when no item is laid out.
            logSender.logProductImpressions(
                offset = headerItemCount,
                readProductList = state.readProductList.orEmpty(),
                fromIndex = listState.firstVisibleItemIndex,
                toIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0,
                ordering = state.sort.impression,
                searchTagStateList = state.searchTagStateList,
            )
        }
    }
}
