/*
 * Loads an indies author's products page by page from SearchProductListRepository and exposes them
 * as a read-only StateFlow of UI state. The author id and name come from SavedStateHandle. init
 * puts the name into the title and then requests the first page. A private hasNext flag and the
 * isLoading state decide whether a further request starts.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.BookDTOWrapper
import jp.quatenex.linemanga.android.repository.SearchProductListRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.mapNotNull
import jp.quatenex.linemanga.android.data.SearchBookDTOProductListResult
import kotlinx.coroutines.launch

class IndiesAuthorProductListViewModel(
    private val searchProductListRepository: SearchProductListRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), Paging {

    /**
     * A missing argument becomes an empty string rather than null, so the request is still made,
     * with an empty author id.
     */
    private val authorId = savedStateHandle.get<String>("author_id").orEmpty()
    private val authorName = savedStateHandle.get<String>("author_name").orEmpty()

    internal val mutableUiState: MutableStateFlow<IndiesAuthorProductListUiState> = MutableStateFlow(
        IndiesAuthorProductListUiState()
    )
    val uiState: StateFlow<IndiesAuthorProductListUiState> = mutableUiState.asStateFlow()

    override var page = 1
    /**
     * This is separate from uiState.hasNext. fetchProductList checks this flag, and in this class
     * only setLoading writes it.
     */
    private var hasNext = true

    init {
        mutableUiState.update { it.copy(title = authorName) }
        fetchProductList()
    }

    /**
     * Requests the current page and merges it into uiState. New products are appended after those
     * already held, so 20 shown plus a page of 10 gives 30. hasNext and author are taken from the
     * latest response.
     */
    fun fetchProductList() {
        // isLoading only becomes true when the flow starts inside the launched coroutine, not at
        // the moment of this check.
        if (!hasNext || uiState.value.isLoading) return
        viewModelScope.launch {
            searchProductListRepository.getIndiesAuthorProductList(page = page, authorId = authorId)
                .mapNotNull { it as SearchBookDTOProductListResult? }
                .onStart {
                    mutableUiState.update { state ->
                        state.copy(isLoading = true)
                    }
                }
                .onCompletion {
                    mutableUiState.update { state ->
                        state.copy(isLoading = false)
                    }
                }
                .catch { error ->
                    mutableUiState.update {
                        // Stops paging in the UI state and appends an Error event to any pending
                        // events.
                        it.copy(
                            hasNext = false,
                            events = it.events + IndiesAuthorProductListUiEvent.Error(error),
                        )
                    }
                    advance(false)
                }
                .collect { authorProductList ->
                    mutableUiState.update { state ->
                        state.copy(
                            // Falls back to the first product's author name when no title is known yet
                            title = state.title
                                .ifEmpty { authorProductList.productList.firstOrNull()?.authorName }
                                .orEmpty(),
                            productList = state.productList
                                .plus(authorProductList.productList.map { product -> BookDTOWrapper(product) }),
                            hasNext = authorProductList.hasNext,
                            author = authorProductList.author,
                        )
                    }
                    advance(authorProductList.hasNext)
                }
        }
    }

    /**
     * Stores the argument in hasNext, the flag checked at the top of fetchProductList. Passing
     * false makes later calls return immediately.
     */
    override fun setLoading(loading: Boolean) {
        hasNext = loading
    }
}
