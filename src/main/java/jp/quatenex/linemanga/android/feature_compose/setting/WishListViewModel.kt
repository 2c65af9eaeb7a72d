/*
 * Backs a paged wish-list screen: it fetches pages from WishListRepository, merges them into one
 * WishListUiState, and exposes that state read-only through uiState. loadList fetches the current
 * page and reload resets paging and calls it again, while deleteProduct removes one item locally
 * once the repository confirms. Failures are never thrown; they are queued as WishListEvent.Error
 * until the UI calls removeEvent. The page and hasNextPage fields are shared by loadList, reload
 * and the Paging callbacks, so their order matters.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.repository.WishListRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Stable
class WishListViewModel(
    private val repository: WishListRepository,
) : ViewModel(), Paging {

    /**
     * The only place state is written; each change goes through update with copy, so concurrent
     * coroutines don't lose fields.
     */
    internal val mutableUiState = MutableStateFlow(WishListUiState())
    val uiState: StateFlow<WishListUiState> = mutableUiState.asStateFlow()

    override var page = 1
    /**
     * Gates loadList; only reload and setLoading assign it.
     */
    private var hasNextPage = true

    init {
        reload()
    }

    /**
     * filterNot drops every event equal to the given one, so duplicate equal events all disappear
     * at once.
     */
    fun removeEvent(event: WishListEvent) {
        mutableUiState.update {
            val events = it.events.filterNot { e -> e == event }
            it.copy(events = events)
        }
    }

    fun loadList() {
        // Skips the fetch when no further page is expected or a request is already marked as
        // loading.
        if (hasNextPage && !mutableUiState.value.isLoading) {
            viewModelScope.launch {
                repository.observeWishList(page)
                    .onStart {
                        mutableUiState.update { state -> state.copy(isLoading = true) }
                    }
                    .catch { error ->
                        mutableUiState.update { state ->
                            val list = state.events + WishListEvent.Error(error)
                            state.copy(events = list)
                        }
                    }
                    .onCompletion {
                        // onCompletion runs after success or a caught error, so isLoading always
                        // returns to false.
                        mutableUiState.update { state -> state.copy(isLoading = false) }
                    }
                    .collect {
                        // A null list counts as empty, so after reload the first page replaces the
                        // old items; otherwise 20 held plus 20 fetched gives 40.
                        mutableUiState.update { state ->
                            val list = (mutableUiState.value.list ?: emptyList()) + it.list
                            state.copy(
                                totalCount = it.totalCount,
                                list = list,
                            )
                        }
                        // Paging's default handling of a loaded page
                        advance(it.hasNext)
                    }
            }
        }
    }

    fun deleteProduct(product: Product) {
        viewModelScope.launch {
            repository.deleteWishList(product.id)
                .onStart {
                    mutableUiState.update { state -> state.copy(isLoading = true) }
                }
                .catch { error ->
                    mutableUiState.update { state ->
                        val list = state.events + WishListEvent.Error(error)
                        state.copy(events = list)
                    }
                }
                .onCompletion {
                    mutableUiState.update { state -> state.copy(isLoading = false) }
                }
                .collect {
                    // Each emission lowers totalCount by one, e.g. 10 becomes 9, and a null list
                    // stays null.
                    mutableUiState.update { state ->
                        val totalCount = mutableUiState.value.totalCount - 1
                        val list = mutableUiState.value.list?.filterNot { it.id == product.id }
                        state.copy(totalCount = totalCount, list = list)
                    }
                }
        }
    }

    fun reload() {
        page = 1
        hasNextPage = true
        // Clearing the list makes the next collected page start a fresh list rather than append.
        mutableUiState.update { state -> state.copy(list = null) }
        loadList()
    }

    override fun setLoading(loading: Boolean) {
        // The argument becomes hasNextPage, so passing false stops loadList until reload.
        hasNextPage = loading
    }
}
