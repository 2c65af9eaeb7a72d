/*
 * Loads coin history pages from the repository into a StateFlow of UI state that the screen reads.
 * loadPage fetches one page for a type and appends it to the rows already loaded. From the result
 * it works out whether the current span has more pages, how many spans are used, and which
 * purchase, empty and footer elements to show. The flow sets isLoading around each fetch, and
 * failures are added as Error events instead of being thrown.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.repository.CoinHistoryRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CoinHistoryListViewModel(private val repository: CoinHistoryRepository2) : ViewModel() {

    /**
     * Internal, so code in the same module can write state; others read uiState.
     */
    internal val mutableUiState = MutableStateFlow(CoinHistoryListUiState())

    val uiState: StateFlow<CoinHistoryListUiState> = mutableUiState.asStateFlow()

    fun loadPage(pageNo: Int?, type: CoinHistoryType) {
        // A null page asks for the page after the one last loaded.
        val page = pageNo ?: ((uiState.value.loadedCoinHistory?.currentPage ?: 0) + 1)
        viewModelScope.launch {
            // Drops the request while a load is running; the page number was already worked out
            // before this check.
            if (uiState.value.isLoading) return@launch

            val lastSpanStartDate = uiState.value.loadedCoinHistory?.lastSpanStartDate

            repository.fetchCoinHistoryList(type, page, lastSpanStartDate)
                .onStart {
                    mutableUiState.update {
                        it.copy(isLoading = true)
                    }
                }
                .catch { e ->
                    mutableUiState.update {
                        // Only an event is added and the loaded rows stay as they were;
                        // onCompletion still clears isLoading afterwards.
                        it.copy(
                            events = it.events + CoinHistoryListEvent.Error(e)
                        )
                    }
                }
                .onCompletion {
                    mutableUiState.update {
                        it.copy(isLoading = false)
                    }
                }
                .collect {
                    val t = uiState.value.loadedCoinHistory?.list ?: emptyList()
                    // Newly fetched items go after those already loaded.
                    val items = ArrayList(t + it.second)

                    // Twenty or more rows means the current span may have more pages; fewer ends
                    // the span.
                    val hasNextPage = it.second.size >= 20
                    // While the span continues, the old start date is kept; once it ends, the date
                    // from the fetch result starts the next span.
                    val nextSpanStartDate = if (hasNextPage) lastSpanStartDate else it.first
                    val spanCount = uiState.value.loadedCoinHistory?.spanCount ?: 0
                    // Example: spanCount 2 and a fetch of 12 rows gives hasNextPage false and
                    // nextSpanCount 3; a fetch of 20 rows keeps it at 2.
                    val nextSpanCount = if (hasNextPage) spanCount else spanCount + 1

                    // Never shown on the first load, since loadedCoinHistory is still null then.
                    val isCoinPurchaseVisible = uiState.value.loadedCoinHistory != null &&
                            (hasNextPage || nextSpanCount >= 4)
                    val isEmptyLoadNextSpanVisible = !isCoinPurchaseVisible &&
                            !hasNextPage && nextSpanCount < 4 && items.isEmpty()
                    val isLabelEmptyVisible = nextSpanCount >= 4
                    // Example: a first load of 5 rows gives nextSpanCount 1 with rows present, so
                    // this footer is shown and the empty prompt is not.
                    val isFooterLoadNextSpanVisible = !(hasNextPage || nextSpanCount >= 4 || items.isEmpty())

                    // The page is stored as currentPage, so a later call with a null page asks for
                    // the one after it.
                    val loadedHistory = LoadedCoinHistory(
                        items,
                        nextSpanStartDate,
                        page,
                        hasNextPage,
                        nextSpanCount
                    )

                    mutableUiState.update { state ->
                        state.copy(
                            isCoinPurchaseVisible = isCoinPurchaseVisible,
                            isEmptyLoadNextSpanVisible = isEmptyLoadNextSpanVisible,
                            isLabelEmptyVisible = isLabelEmptyVisible,
                            isFooterLoadNextSpanVisible = isFooterLoadNextSpanVisible,
                            loadedCoinHistory = loadedHistory
                        )
                    }
                }
        }
    }
}
