/*
 * Loads a magazine's product list page by page into a UI state flow that the screen observes, with
 * the title seeded from saved state. `init` sets the title and starts the first fetch. Each
 * `fetchProductList` call launches a repository flow in `viewModelScope`, toggles `isLoading`
 * around it, and appends each response's products to the list. Whether another page may load
 * depends on `canLoadMore`, which only `setLoading` writes, and on the `isLoading` flag. Errors
 * become events in the state.
 */
package jp.quatenex.linemanga.android.feature_book_list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.BookDTOWrapper
import jp.quatenex.linemanga.android.repository.SearchProductListRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.mapNotNull
import jp.quatenex.linemanga.android.data.SearchBookDTOProductListResult
import kotlinx.coroutines.launch

class MagazineProductListViewModel(
    val repository: SearchProductListRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), Paging {

    /**
     * A missing argument becomes an empty string, which is still passed to the repository as the
     * magazine id.
     */
    val magazineId: String = savedStateHandle["magazine_id"] ?: ""
    /**
     * An empty name leaves the title empty, so the first non-empty response can supply an author
     * name instead.
     */
    private val magazineName: String = savedStateHandle["magazine_name"] ?: ""

    internal val mutableUiState = MutableStateFlow(MagazineProductListUiState())
    val uiStateFlow = mutableUiState.asStateFlow()
    override var page: Int = 1
    private var canLoadMore: Boolean = true
    override fun setLoading(loading: Boolean) {
        canLoadMore = loading
    }

    init {
        mutableUiState.update {
            it.copy(title = magazineName)
        }
        // Runs after the title update, so the fallback in `collect` already sees the magazine name
        // when it is present.
        fetchProductList()
    }

    fun fetchProductList() {
        // Skips the request while one is in flight or while `canLoadMore` is false, which prevents
        // pages from being appended twice.
        if (!canLoadMore || uiStateFlow.value.isLoading) {
            return
        }

        viewModelScope.launch {
            repository.getMagazineProductList(page, magazineId)
                .mapNotNull { it as SearchBookDTOProductListResult? }
                .onStart { mutableUiState.update { state -> state.copy(isLoading = true) } }
                .onCompletion { mutableUiState.update { state -> state.copy(isLoading = false) } }
                .catch { e ->
                    mutableUiState.update { state ->
                        state.copy(
                            hasNext = false,
                            events = state.events + MagazineProductListUiEvent.Error(e)
                        )
                    }
                    // Passes false so paging gets the same "no next page" signal that `hasNext =
                    // false` gives the UI.
                    advance(false)
                }
                .collect { response ->
                    mutableUiState.update { state ->
                        val productList = mutableUiState.value.productList + response.productList.map { BookDTOWrapper(it) }
                        // Without a magazine name, fall back to the author name of the first product
                        val title = state.title.ifEmpty {
                            // An empty page keeps the title empty, so a later page can still fill
                            // it. For example, with no name and a first author of "A", the title
                            // becomes "A" and stays "A".
                            if (response.productList.isEmpty()) {
                                ""
                            } else {
                                response.productList.firstOrNull()?.authorName ?: ""
                            }
                        }

                        state.copy(
                            title = title,
                            productList = productList,
                            hasNext = response.hasNext,
                            author = response.author,
                        )
                    }
                    // The next-page decision follows the response's `hasNext`.
                    advance(response.hasNext)
                }
        }
    }
}
