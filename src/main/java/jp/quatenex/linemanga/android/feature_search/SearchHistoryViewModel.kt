/*
 * Keeps the search history list in a state flow and logs analytics for it. fetchHistoryWordList,
 * removeSearchedWord and clearSearchedHistory each run in viewModelScope. Each calls the
 * repository first, then copies the first value of observeHistory into the state.
 * logImpressionRange reads that same current list and shares impressedKeys across calls, so it
 * skips items already logged. trackWordClicked only builds and sends click parameters and touches
 * no state.
 */
package jp.quatenex.linemanga.android.feature_search

import kotlinx.coroutines.flow.first
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.SearchHistoryRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.data.search.SearchHistoryWord
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchHistoryViewModel(val repository: SearchHistoryRepository) : ViewModel() {
    private val mutableUiState = MutableStateFlow(SearchHistoryUiState())

    val uiState: StateFlow<SearchHistoryUiState> = mutableUiState.asStateFlow()

    // Keys of history items already logged, so each impression is sent only once.
    private val impressedKeys: ArrayList<String> = ArrayList()


    /**
     * Logs items from startIndex up to but not including endIndex. startIndex must be an existing
     * index and endIndex at most the list size, or nothing is logged. For example, 2 and 5 log
     * positions 2, 3 and 4.
     */
    fun logImpressionRange(startIndex: Int, endIndex: Int) {
        val pvPageName = "search_history_keyword"
        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
        var position = startIndex
        val searchedWordsAndPositionsList = mutableListOf<Pair<Int, String>>()
        // The getOrNull(position) test needs startIndex below the list size, so an empty list logs
        // nothing.
        if (endIndex >= 0 && startIndex >= 0
            && mutableUiState.value.searchHistoryList.getOrNull(position) != null
            && endIndex <= mutableUiState.value.searchHistoryList.size) {
            mutableUiState.value.searchHistoryList.subList(
                startIndex,
                endIndex
            ).forEach { searchHistoryWord ->
                searchedWordsAndPositionsList.add(Pair(position, searchHistoryWord.text))
                position += 1
            }

            searchedWordsAndPositionsList.forEach { searchPair ->
                val impressionKey = "${searchPair.first}${pvPageName}${searchPair.second}"
                // impressedKeys lives as long as the view model and is never cleared, so keys
                // outlast list refreshes.
                if (impressedKeys.contains(impressionKey).not()) {
                    itemListBuilder.addItem(searchPair.first, pvPageName, searchPair.second)
                    impressedKeys.add(impressionKey)
                    WebtoonParamBuilder().apply {
                        this.position(searchPair.first)
                        putParam(searchPair.second, pvPageName)
                        // Sends one Webtoon impression event per newly seen item, while the LINE
                        // log below batches all of them.
                        WebtoonAnalytics.logEvent(
                            WebtoonAnalytics.buildEventName(
                                "search",
                                pvPageName,
                                null,
                                "IMPRESSION"
                            ),
                            this,
                            false
                        )
                    }
                }
            }

            // When every item in the range was already logged, no LINE impression is sent at all.
            if (itemListBuilder.items.isNotEmpty()) {
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                paramBuilder.putValue("screen", "search")
                paramBuilder.putValue("menu", pvPageName)
                paramBuilder.putValue("itemlist", itemListBuilder.toString())
                LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
            }
        }
    }

    fun fetchHistoryWordList() {
        viewModelScope.launch {
            // first() takes a single snapshot; later repository changes reach the state only
            // through another fetch.
            val list = repository.observeHistory().first()
            mutableUiState.update {
                it.copy(searchHistoryList = list)
            }
        }
    }

    fun removeSearchedWord(word: SearchHistoryWord) {
        viewModelScope.launch {
            repository.removeSearchWord(word)
            mutableUiState.update {
                // Reads the history only after removeSearchWord has returned, in the same
                // coroutine, so the read follows the removal.
                it.copy(searchHistoryList = repository.observeHistory().first())
            }
        }
    }

    fun clearSearchedHistory() {
        viewModelScope.launch {
            repository.clearSearchHistory()
            mutableUiState.update {
                // Reads the history only after clearSearchHistory has returned.
                it.copy(searchHistoryList = repository.observeHistory().first())
            }
        }
    }

    /** Logs a tap on a history word with its position in the list. */
    fun trackWordClicked(index: Int, word: SearchHistoryWord) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.putValue("screen", "search")
        paramBuilder.putValue("menu", "search_history_keyword")
        paramBuilder.putValue("click_target", "search_history_keyword")
        // The index is sent as given, with no check against the list.
        paramBuilder.setPosition(index)
        paramBuilder.putValue("search_history_keyword", word.text)
        LineAnalyticsUtil.logClick(paramBuilder.params)
    }
}
