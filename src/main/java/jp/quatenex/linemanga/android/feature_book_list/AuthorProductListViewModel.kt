/*
 * Loads an author's products from the repository one page at a time and publishes them as a single
 * state flow. Construction reads the author id and name from saved state, shows the name as the
 * title and starts the first fetch. Each fetch appends the page's products, records hasNext and
 * passes it to advance; a failure adds an error event instead.
 */
package jp.quatenex.linemanga.android.feature_book_list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.SearchProductListRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import jp.quatenex.linemanga.android.data.BookDTOWrapper
import jp.quatenex.linemanga.android.data.SearchBookDTOProductListResult
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the products of one author page by page.
 */
class AuthorProductListViewModel(
    private val repository: SearchProductListRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), Paging {

    /**
     * A missing id becomes an empty string and is still sent to the repository.
     */
    private val authorId: String = savedStateHandle["author_id"] ?: ""
    private val authorName: String = savedStateHandle["author_name"] ?: ""

    private val uiState: MutableStateFlow<AuthorProductListUiState> =
        MutableStateFlow(AuthorProductListUiState())
    val uiStateFlow: StateFlow<AuthorProductListUiState> = uiState.asStateFlow()

    fun removeEvent(event: AuthorProductListUiEvent) {
        // Drops every event equal to the given one, so duplicates are removed together.
        uiState.update { it.copy(events = it.events.filter { e -> e != event }) }
    }

    override var page = 1
    private var hasMore = true
    override fun setLoading(loading: Boolean) {
        this.hasMore = loading
    }

    init {
        uiState.update { it.copy(title = authorName) }
        fetchProductList()
    }

    fun fetchProductList() {
        // Skips the fetch once hasMore is false or a load is already running.
        if (!hasMore || uiStateFlow.value.isLoading) return
        viewModelScope.launch {
            repository
                .getAuthorProductList(page, authorId)
                .mapNotNull { it as SearchBookDTOProductListResult? }
                .onStart { uiState.update { s -> s.copy(isLoading = true) } }
                .onCompletion { uiState.update { s -> s.copy(isLoading = false) } }
                .catch {
                    // onCompletion sits upstream, so isLoading is already cleared when this error
                    // event is queued.
                    uiState.update { s ->
                        s.copy(hasNext = false, events = s.events + AuthorProductListUiEvent.Error(it))
                    }
                    advance(false)
                }
                .collect { result ->
                    uiState.update { it ->
                        it.copy(
                            productList = uiState.value.productList + result.productList.map { BookDTOWrapper(it) },
                            hasNext = result.hasNext,
                            author = result.author,
                            title =
                                it.title.ifEmpty { result.productList.firstOrNull()?.authorName ?: "" }
                        )
                    }
                    advance(result.hasNext)
                }
        }
    }
}
