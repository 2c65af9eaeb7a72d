/*
 * Pages coin history of one type in spans, appending each fetched page to loadedCoinHistory. A
 * page shorter than PAGE_SIZE closes the span, bumps spanCount and keeps the repository's start
 * date as the base for the next, older span. The mediator fields recompute whenever isLoading or
 * loadedCoinHistory changes.
 */
package jp.quatenex.linemanga.android.ui.coinhistory

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.ui.paging.PagingFooterState
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import kotlinx.coroutines.launch

class CoinHistoryListViewModel(
        val historyType: CoinHistoryType,
        val coinHistoryRepository: CoinHistoryRepository
) : ViewModel(), PagingFooterState {

    interface Factory {
        fun create2(historyType: CoinHistoryType): CoinHistoryListViewModel
    }


    val isLoading = MutableLiveData<Boolean>()
    val loadedCoinHistory = MutableLiveData<LoadedCoinHistory>()

    val hasSpanHistory = loadedCoinHistory.map { it != null && it.spanCount > 0 }
    /**
     * True once MAX_LOAD_SPAN_COUNT spans are loaded, e.g. spanCount 4 against a max of 4.
     */
    val hasLoadSpanLimit = loadedCoinHistory.map { it != null && it.spanCount >= MAX_LOAD_SPAN_COUNT }

    /**
     * Shows the load-next-span footer when not loading, the last span has no more pages, fewer
     * than the maximum spans are loaded and items exist; either source recomputes it.
     */
    val footerLoadNextSpanVisible = MediatorLiveData<Boolean>().apply {
        val lessSpanCountAndHasHistory: (LoadedCoinHistory?) -> Boolean = {
            it != null &&
                    !it.hasNextPage &&
                    it.spanCount < MAX_LOAD_SPAN_COUNT &&
                    it.list.isNotEmpty()
        }
        addSource(isLoading) { loading ->
            value = loading != true && lessSpanCountAndHasHistory(loadedCoinHistory.value)
        }
        addSource(loadedCoinHistory) { history ->
            value = isLoading.value != true && lessSpanCountAndHasHistory(history)
        }
    }
    /**
     * Counterpart for an empty list: shown when no items exist but older spans may still be
     * loaded.
     */
    val emptyLoadNextSpanVisible = MediatorLiveData<Boolean>().apply {
        val lessSpanCountAndEmptyHistory: (LoadedCoinHistory?) -> Boolean = {
            it != null &&
                    !it.hasNextPage &&
                    it.spanCount < MAX_LOAD_SPAN_COUNT &&
                    it.list.isEmpty()
        }
        // null keeps the current visibility
        val visibility: (Boolean?, Boolean?, LoadedCoinHistory?) -> Boolean? = { l, f, h ->
            when {
                l == true -> null
                // The span limit wins over the list contents, so spanCount 4 hides the button even
                // with no items.
                f == true -> false
                else -> lessSpanCountAndEmptyHistory(h)
            }
        }
        addSource(hasLoadSpanLimit) { limit ->
            visibility(isLoading.value, limit, loadedCoinHistory.value)?.let { value = it }
        }
        addSource(isLoading) { loading ->
            visibility(loading, hasLoadSpanLimit.value, loadedCoinHistory.value)?.let { value = it }
        }
        addSource(loadedCoinHistory) { history ->
            visibility(isLoading.value, hasLoadSpanLimit.value, history)?.let { value = it }
        }
    }

    /**
     * Footer spinner for PagingFooterState: true only while a load runs after some history already
     * exists, so the first load leaves it false.
     */
    override val visibility = MediatorLiveData<Boolean>().apply {
        addSource(isLoading) { loading ->
            value = loading == true && loadedCoinHistory.value != null
        }
        addSource(loadedCoinHistory) { history ->
            value = isLoading.value == true && history != null
        }
    }

    // months covered by the loaded spans
    val spanMonths = loadedCoinHistory.map { (it?.spanCount ?: 0) * 3 }

    /**
     * Carries the fetch failure once; loadedCoinHistory is left unchanged.
     */
    val errorEvent = MutableEventLiveData<Exception>()

    fun loadPage(page: Int) {
        // exit if when now loading
        if (isLoading.value == true) {
            return
        }

        isLoading.value = true
        // Read before launching so the request uses the base as the call began; null on first load
        // lets the repository start from the current date.
        val spanStartDate = loadedCoinHistory.value?.lastSpanStartDate
        viewModelScope.launch {
            val fetchedResult = try {
                coinHistoryRepository.fetchCoinHistoryList(
                        type = historyType,
                        pageSize = PAGE_SIZE,
                        pageNo = page,
                        baseStartDate = spanStartDate
                )
            } catch (exp: Exception) {
                errorEvent.setEvent(exp)
                return@launch
            } finally {
                // Runs on both paths, including the return after an error, so the guard above does
                // not block a retry.
                isLoading.value = false
            }

            val calculatedStartDate = fetchedResult.first
            val fetchedHistory = fetchedResult.second
            val history = loadedCoinHistory.value

            val combinedItems = (history?.list ?: emptyList()) + fetchedHistory

            // A full page of 20 means more may follow; a page of e.g. 7 ends the span.
            val hasNextPage = fetchedHistory.size >= PAGE_SIZE

            // Within a span the base stays the same; once it ends, the returned start date becomes
            // the base for the next span.
            val startDate = if (hasNextPage) {
                spanStartDate
            } else {
                calculatedStartDate
            }

            var spanCount = history?.spanCount ?: 0
            // spanCount counts finished spans: the first short page moves it from 0 to 1.
            if (!hasNextPage) {
                spanCount += 1
            }

            // A new object is set rather than mutated, so every map and mediator above sees the
            // change.
            loadedCoinHistory.value = LoadedCoinHistory(
                    list = combinedItems,
                    lastSpanStartDate = startDate,
                    currentPage = page,
                    hasNextPage = hasNextPage,
                    spanCount = spanCount
            )
        } // launch end
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val MAX_LOAD_SPAN_COUNT = 4

        /**
         * modelClass is ignored; whatever create2 returns is cast to T.
         */
        fun provideFactory(
                factory: Factory,
                historyType: CoinHistoryType
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create2(historyType) as T
            }
        }
    }

}
