/*
 * Holds a wish list screen's state in one StateFlow: the loaded products, total count, loading
 * flag, edit mode and a list of pending one-off events. loadList collects the repository's flow
 * for the current page, appending to the list after the first page, and deleteProduct removes a
 * product from the repository and then from the local list. Any failure in either flow is added as
 * an Error event, and the screen is expected to clear each event it handles through removeEvent.
 * Deleting goes through showDeleteConfirmDialog, which queues a dialog event, then deleteConfirm.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.WishList
import jp.quatenex.linemanga.android.repository.WishListRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Stable
class WishListViewModel(
    val wishListRepository: WishListRepository
) : ViewModel(), Paging {

    /**
     * Every change goes through update, an atomic read-modify-write, so the coroutines launched
     * below cannot overwrite one another's changes.
     */
    private val mutableUiState: MutableStateFlow<WishListUiState> = MutableStateFlow(WishListUiState())
    val uiState = mutableUiState.asStateFlow()
    override var page: Int = 1
    var hasNext: Boolean = true

    override fun setLoading(loading: Boolean) {
        hasNext = loading
    }

    /**
     * Loading starts as soon as the view model is created, so the first page is requested without
     * any call from the screen.
     */
    init {
        page = 1
        hasNext = true
        loadList()
    }

    /**
     * Events are matched by equality, so every queued copy equal to the given event is removed.
     */
    fun removeEvent(event: WishListEvent) {
        mutableUiState.update {
            it.copy(events = it.events.filter { e ->
                e != event
            })
        }
    }

    fun loadList() {
        // A call made while a load is running, or once hasNext is false, does nothing.
        if (hasNext && !uiState.value.isLoading) {
            viewModelScope.launch {
                (wishListRepository.observeWishList(page) as Flow<WishList>)
                    .onStart {
                        mutableUiState.update {
                            it.copy(isLoading = true)
                        }
                    }
                    .catch { e ->
                        mutableUiState.update {
                            // Errors are queued as events rather than thrown, and the flow still
                            // completes, so isLoading is reset.
                            it.copy(events = it.events + WishListEvent.Error(e))
                        }
                    }
                    .onCompletion {
                        mutableUiState.update {
                            it.copy(isLoading = false)
                        }
                    }.collect {
                        // On page 1 the list is replaced; on later pages it is appended, with a
                        // null list treated as empty, so 20 loaded items plus 20 new ones give 40.
                        mutableUiState.update { uiState ->
                            uiState.copy(totalCount = it.totalCount, list = (if (page > 1) (uiState.list
                                ?: emptyList()) + it.list else it.list))
                        }
                        // Passes this page's hasNext to advance from Paging.
                        advance(it.hasNext)
                    }
            }
        }
    }

    fun deleteProduct(product: Product) {
        viewModelScope.launch {
            wishListRepository.removeFromWishList(product.id)
                .onStart {
                    mutableUiState.update {
                        it.copy(isLoading = true)
                    }
                }
                .catch { e ->
                    mutableUiState.update {
                        it.copy(events = it.events + WishListEvent.Error(e))
                    }
                }
                .onCompletion {
                    mutableUiState.update {
                        it.copy(isLoading = false)
                    }
                }.collect {
                    // The count goes down by one for each value the delete flow emits, and every
                    // item with the product's id is filtered out.
                    mutableUiState.update { uiState ->
                        uiState.copy(totalCount = uiState.totalCount - 1, list = uiState.list?.filter { it.id != product.id })
                    }
                }
        }
    }

    fun toggleEdit(isEditable: Boolean) {
        mutableUiState.update { it.copy(isEditable = isEditable) }
    }

    fun showDeleteConfirmDialog(product: Product) {
        mutableUiState.update { it.copy(events = it.events + WishListEvent.DeleteConfirmDialog(product)) }
    }

    /**
     * The confirm dialog's delete button: drops the dialog event, then deletes the product.
     */
    fun deleteConfirm(product: Product) {
        // Only dialog events for this product are dropped; all other events stay queued.
        mutableUiState.update { state ->
            state.copy(events = state.events.filterNot { it is WishListEvent.DeleteConfirmDialog && it.product == product })
        }
        deleteProduct(product)
    }
}
