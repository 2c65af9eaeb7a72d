package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

/**
 * Suspends until cancelled. allSelected is read once per call, so a changed value needs a new
 * call.
 */
internal suspend fun logVisibleProductImpressions(
    listState: LazyListState,
    allSelected: Boolean,
    logSender: ReadHistoryLogSender,
    uiState: State<ReadHistoryUiState>,
) {
    // snapshotFlow emits the current value first, then only on changes, so each stop logs once.
    snapshotFlow {
        listState.isScrollInProgress
    }.collect { isScrolling ->
        // Log impressions only once scrolling has stopped
        if (!isScrolling && !allSelected) {
            val state = uiState.value
            // The header count is 3 when campaigns are present, otherwise 2.
            val headerItemCount = if (state.bookWithCampaignList.isNotEmpty()) 3 else 2
            logSender.logProductImpressions(
                headerItemCount = headerItemCount,
                readProductList = state.readProductList.orEmpty(),
                firstAbsoluteIndex = listState.firstVisibleItemIndex,
                firstContentLayoutIndex = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0,
                sortType = state.sort.impression,
                searchInfoList = state.searchTagStateList,
            )
        }
    }
}
