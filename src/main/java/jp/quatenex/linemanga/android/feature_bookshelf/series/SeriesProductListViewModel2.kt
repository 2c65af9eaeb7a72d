/*
 * Loads a series' products page by page into the exposed UI state. On creation it resolves the
 * series id, either from the saved arguments or from a checked book lookup, and then loads page
 * one. Later pages are appended on request. Failures and a missing network are queued as events in
 * the state until removeEvent drops them, and handleFlowEvent wraps every repository flow so that
 * loadingState follows it.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.SeriesProductListRepository
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SeriesProductListViewModel2(
    private val repository: SeriesProductListRepository,
    private val networkStater: NetworkStater,
    stateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * While this is null, loadItems does nothing.
     */
    internal var seriesId: String? = null

    private val mutableUiState = MutableStateFlow(SeriesProductListUiState())
    val uiState: StateFlow<SeriesProductListUiState> = mutableUiState.asStateFlow()

    /**
     * Holds the page number the repository last returned, not the one requested.
     */
    private var currentPage: Int = 1
    /**
     * Only handleFlowEvent sets this: LOADING when a flow starts and LOADED when it ends, whether
     * or not it failed.
     */
    private var loadingState: SeriesProductListLoadingState = SeriesProductListLoadingState.INITIAL

    private val seriesIdArg: String? = stateHandle["series_id"]
    private val bookId: String? = stateHandle["book_id"]

    init {
        viewModelScope.launch {
            // A non-empty series_id argument skips the book lookup and this network check, but
            // loadItems still checks the network.
            if (!seriesIdArg.isNullOrEmpty()) {
                seriesId = seriesIdArg
            } else if (bookId == null) {
                showError(Exception("Failed bookId is null."))
            } else if (networkStater.isNetworkConnected().not()) {
                mutableUiState.update { it.copy(events = it.events + SeriesProductListEvent.NetworkError) }
            } else {
                // collect suspends until the lookup flow finishes, so loadItems below runs only
                // after seriesId has been set or left null.
                repository.getLatestUniqueBookDetail(bookId)
                    .handleFlowEvent()
                    .collect {
                        val book = it.book
                        // Each failed check queues an error and returns from this emission, which
                        // leaves seriesId unchanged and makes the later load a no-op.
                        if (book == null || book.id.isNullOrEmpty()) {
                            showError(Exception("Failed book is null || book.id.isNullOrEmpty()."))
                            return@collect
                        }
                        if (book.is_distribution_region.not()) {
                            showError(Exception("Failed book.is_distribution_region.not()."))
                            return@collect
                        }
                        if (book.is_periodic && book.productId.isNullOrEmpty().not()) {
                            showError(Exception("Failed book.is_periodic && book.productId.isNullOrEmpty().not()."))
                            return@collect
                        }
                        if (book.hasDistributed().not()) {
                            showError(Exception("Failed book.hasDistributed().not()."))
                            return@collect
                        }
                        // Unlike the checks above, this one does not return, so seriesId becomes
                        // null and no page loads.
                        if (book.series_id == null) {
                            showError(Exception("Failed series_id is null."))
                        }
                        seriesId = book.series_id
                    }
            }

            loadItems(currentPage)
        }
    }

    fun loadNextPage() {
        // Only a loaded list that reports a next page asks for more.
        if (loadingState != SeriesProductListLoadingState.LOADED || !uiState.value.canLoadMore) return
        // Requests the page after the last one received: after page 1 with hasNext true, this
        // loads page 2.
        viewModelScope.launch {
            loadItems(currentPage + 1)
        }
    }

    private suspend fun loadItems(page: Int) {
        seriesId
            ?.run {
                if (networkStater.isNetworkConnected()) {
                    repository.getProductList(page, seriesId = this)
                        .handleFlowEvent()
                        .collect {
                            currentPage = it.page
                            // Results accumulate as the existing gridItems (empty when null) plus
                            // the new page's items, and canLoadMore comes from hasNext.
                            mutableUiState.update { state ->
                                state.copy(
                                    title = it.series.name,
                                    gridItems = (state.gridItems ?: emptyList()) + it.items,
                                    canLoadMore = it.hasNext,
                                )
                            }
                        }
                } else {
                    mutableUiState.update { it.copy(events = it.events + SeriesProductListEvent.NetworkError) }
                }
            }
    }

    private fun showError(e: Exception) {
        mutableUiState.update { it.copy(events = it.events + SeriesProductListEvent.Error(e)) }
    }

    fun removeEvent(event: SeriesProductListEvent) {
        val events = mutableUiState.value.events.filter { it != event }
        mutableUiState.update { it.copy(events = events) }
    }

    private fun <T> Flow<T>.handleFlowEvent(): Flow<T> {
        return this
            .onStart { loadingState = SeriesProductListLoadingState.LOADING }
            .catch {
                mutableUiState.update { state ->
                    state.copy(events = state.events + SeriesProductListEvent.Error(it))
                }
            }
            .onCompletion {
                // This runs after a normal end and after a caught error alike, so a failed load
                // also reaches LOADED and lets loadNextPage proceed when canLoadMore is true.
                loadingState = SeriesProductListLoadingState.LOADED
            }
    }

}
