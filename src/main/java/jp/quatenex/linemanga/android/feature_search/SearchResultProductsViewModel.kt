package jp.quatenex.linemanga.android.feature_search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Genre
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.repository.SearchProductRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchResultProductsViewModel constructor(
    private val searchResultRepository: SearchProductRepository,
) : ViewModel(), Paging {
    internal val state = MutableStateFlow(SearchResultProductsUiState())
    override var page = 1
    val uiState: StateFlow<SearchResultProductsUiState> = state
    /**
     * fetchSearchResult checks this field, not uiState.hasNext, so the two can differ.
     */
    var hasNext: Boolean = true

    override fun setLoading(loading: Boolean) {
        hasNext = loading
    }
    var searchItem: SearchItem = SearchItem.Keyword("")
    val items = ArrayList<Any>()
    private var searchJob: Job? = null

    fun fetchSearchResult() {
        // Skips the call after the last page or while a load is in progress. isLoading is only set
        // in onStart, once the coroutine runs.
        if (hasNext && !state.value.isLoading) {
            searchJob = viewModelScope.launch {
                searchResultRepository.search(searchItem, page)
                    .catch { e ->
                        state.update {
                            // The error is appended to the events, so any earlier events stay in
                            // the list.
                            it.copy(
                                hasNext = false,
                                isInitializing = false,
                                events = it.events + SearchResultProductsUiEvent.ShowRequestError(
                                    e
                                )
                            )
                        }
                        setLoading(false)
                    }
                    .onStart { state.update { it.copy(isLoading = true) } }
                    .onCompletion { cause ->
                        // onCompletion sits after catch, so it runs after both success and a
                        // handled error and clears the loading flags, unless the load was cancelled.
                        if (cause is CancellationException) return@onCompletion
                        state.update {
                            it.copy(
                                isLoading = false,
                                isInitializing = false
                            )
                        }
                    }
                    .collect { result ->
                        state.update {
                            it.copy(
                                products = (it.products ?: emptyList()) + result.products,
                                hasNext = result.hasNext
                            )
                        }
                        advance(result.hasNext)
                    }
            }
        }
    }

    /** Product ids already logged as seen, so each product logs its impression once. */
    internal val events = HashSet<String>()

    /** Genre of the shown results for the impression logs; the result list here has no genre filter, so none is set. */
    var currentGenre: Genre? = null

    /** Starts a new search for the item: state, page and logs begin again from the first page. */
    fun open(item: SearchItem) {
        searchJob?.cancel()
        searchItem = item
        page = 1
        hasNext = true
        events.clear()
        state.update { it.copy(products = null, searchItem = item, hasNext = true, isInitializing = true, isLoading = false) }
        fetchSearchResult()
    }

    /** Loads the next page. */
    fun getPage() {
        fetchSearchResult()
    }
}
