/*
 * Holds the search header's UI state: focus, which panel is shown (home, history or results), the
 * current search item and the suggestion list. Typing goes to submitSearch, which stores the
 * keyword and, for non-blank input, fetches suggestions through the debouncer into the same state.
 * searchByText saves the word to history and then switches to results. Every change goes through
 * mutableState.update and is exposed read-only as state.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.search.SearchContentType
import jp.quatenex.linemanga.android.data.search.SearchHistoryWord
import jp.quatenex.linemanga.android.feature_search.di.AppProviderToSearch
import jp.quatenex.linemanga.android.repository.SearchHistoryRepository
import jp.quatenex.linemanga.android.repository.SearchSuggestRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchHeaderViewModel(
    val historyRepository: SearchHistoryRepository,
    val suggestRepository: SearchSuggestRepository,
    appProviderToSearch: AppProviderToSearch,
) : ViewModel() {

    internal val mutableState = MutableStateFlow(SearchHeaderUiState())
    val state = mutableState.asStateFlow()

    private val debouncer = appProviderToSearch.getDebouncer()

    private var suggestJob: Job? = null

    fun resetToSearchHome() {
        mutableState.update {
            it.copy(
                searchItem = null,
                isFocus = false,
                contentType = SearchContentType.SEARCH_HOME
            )
        }
    }

    fun onFocusChanged(isFocus: Boolean) {
        mutableState.update {
            // Gaining focus while on the home panel opens the history panel. Losing focus, or
            // gaining it on any other panel, keeps the current content type.
            it.copy(
                isFocus = isFocus,
                contentType = if (isFocus && it.contentType == SearchContentType.SEARCH_HOME) SearchContentType.SEARCH_HISTORY else it.contentType
            )
        }
    }

    fun onContentTypeChange(contentType: SearchContentType) {
        mutableState.update { it.copy(contentType = contentType) }
    }

    /** Clears the typed keyword; the header stays focused on the search history. */
    fun onReset() {
        mutableState.update { it.copy(searchItem = null, contentType = SearchContentType.SEARCH_HISTORY) }
    }

    fun searchByText(searchItem: SearchItem) {
        viewModelScope.launch {
            // The word is saved before the state changes, so the results panel appears only after
            // addSearchWord returns. If that call throws, the state is never updated.
            historyRepository.addSearchWord(SearchHistoryWord(searchItem.keyword))

            mutableState.update {
                it.copy(
                    searchItem = searchItem,
                    isFocus = false,
                    contentType = SearchContentType.SEARCH_RESULT
                )
            }
        }
    }

    fun submitSearch(searchWord: String) {
        // Input longer than 200 characters is dropped: the previous keyword stays in the state and
        // no suggestion request is made.
        if (searchWord.length > 200) return

        val keyword = SearchItem.Keyword(searchWord)

        mutableState.update {
            it.copy(
                searchItem = keyword
            )
        }

        // Blank input such as "  " is still stored but requests nothing, so the previous
        // suggestion list stays.
        if (keyword.keyword.trim().isNotEmpty()) {
            requestSuggestSearch(keyword)
        }
    }

    // Suggestions are fetched only once input has settled
    private fun requestSuggestSearch(keyword: SearchItem.Keyword) {
        debouncer.run {
            // Cancelling the previous job means only the latest keyword's suggestions can reach
            // the state.
            suggestJob?.cancel()
            suggestJob = viewModelScope.launch {
                // Errors from the suggestion flow are swallowed, so searchSuggestList keeps its
                // last value.
                suggestRepository
                    .requestSearchSuggest(keyword.keyword)
                    .cancellable()
                    .catch {
                        // errors are ignored
                    }.collect { suggestList ->
                        mutableState.update {
                            it.copy(
                                searchSuggestList = suggestList
                            )
                        }
                    }
            }
        }
    }

    override fun onCleared() {
        // Cancels the debouncer's own scope. Suggestion jobs run in viewModelScope.
        debouncer.cancelScope()
        super.onCleared()
    }
}
