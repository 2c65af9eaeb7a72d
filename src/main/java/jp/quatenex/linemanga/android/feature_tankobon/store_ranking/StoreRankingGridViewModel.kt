/*
 * Loads ranking pages from the repository and exposes the accumulated products and pending events
 * through a read-only StateFlow. Each loadItems call checks connectivity first, then collects the
 * repository flow in viewModelScope. Each emitted page is filtered to products and appended, and
 * canLoadMore is updated from the result. Events stay in the state list until the UI removes them
 * with removeEvent. loadingState becomes LOADING when collection starts and LOADED when it ends,
 * whether or not it failed.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.repository.RankingListRepository
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoreRankingGridViewModel(
    private val rankingListRepository: RankingListRepository,
    private val networkStater: NetworkStater
) : ViewModel() {
    internal val mutableUiState = MutableStateFlow(StoreRankingGridUiState())
    val uiState: StateFlow<StoreRankingGridUiState> = mutableUiState.asStateFlow()
    internal var lastFetchTime: Long? = null
    /**
     * 60 * 60 * 1000 * 4 gives 14,400,000 milliseconds, which is four hours.
     */
    internal val cacheExpiryMillis = 60 * 60 * 1000 * 4L
    internal val firstPage = 1
    internal var currentPage = firstPage
    internal var loadingState = StoreRankingGridLoadingState.INITIAL

    fun removeEvent(event: StoreRankingGridEvent) {
        // Removes every event equal to the given one. Because Error is a data class, two Error
        // events with equal throwables are both removed.
        mutableUiState.update { it.copy(events = uiState.value.events.filterNot { e -> e == event }) }
    }

    fun loadItems(type: StoreRankingGridGenreType, genre: RankingGenre, page: Int) {
        // When offline, only a NetworkError event is added; no request is made and the products
        // are left as they were.
        if (!networkStater.isNetworkConnected) {
            mutableUiState.update {
                it.copy(events = it.events + StoreRankingGridEvent.NetworkError)
            }
            return
        }
        viewModelScope.launch {
            // Errors from the flow become Error events. onCompletion still runs afterwards and
            // sets LOADED.
            rankingListRepository.observeRankingList(type, genre.id, page)
                .onStart { loadingState = StoreRankingGridLoadingState.LOADING }
                .catch { throwable ->
                    mutableUiState.update {
                        it.copy(events = it.events + StoreRankingGridEvent.Error(throwable))
                    }
                }
                .onCompletion {
                    loadingState = StoreRankingGridLoadingState.LOADED
                }
                .collect { result ->
                    currentPage = result.page
                    // Keeps only PRODUCT entries with a non-null product, so a page can add fewer
                    // items than result.items holds.
                    val items = result.items.mapNotNull {
                        when (it.type) {
                            ItemType.PRODUCT -> it.product
                            else -> null
                        }
                    }
                    // Appends rather than replaces, treating null as empty. For example, 20 shown
                    // plus 20 fetched gives 40.
                    mutableUiState.update {
                        it.copy(
                            gridItems = it.gridItems.orEmpty() + items,
                            canLoadMore = result.hasNext
                        )
                    }
                }
        }
    }
}
