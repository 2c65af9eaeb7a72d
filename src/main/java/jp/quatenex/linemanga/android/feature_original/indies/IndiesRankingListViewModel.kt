/*
 * Loads an indies product ranking for one genre page by page and appends each page to one UI state
 * flow. The init block requests the first page. Later loadMore calls do nothing while a load is
 * running or once hasMore is false. Each request sets isLoading at start and clears it on
 * completion, then either merges the results or records an Error event. In both cases it passes
 * the hasNext outcome to advance from Paging. The view reads events from uiState and drops them
 * with removeEvent.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.repository.IndiesRepository
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IndiesRankingListViewModel(
    val rankingGenre: RankingGenre,
    val repository: IndiesRepository,
) : ViewModel(), Paging {

    interface Factory {
        fun create(rankingGenre: RankingGenre): IndiesRankingListViewModel
    }

    override var page: Int = 1
    var hasMore = true

    /**
     * Internal, so code in the same module can write state directly, while other readers get only
     * the read-only uiState.
     */
    internal val mutableUiState = MutableStateFlow(IndiesRankingListUiState())
    val uiState: StateFlow<IndiesRankingListUiState> = mutableUiState.asStateFlow()

    init {
        loadMore()
    }

    fun removeEvent(event: IndiesRankingListEvent) {
        // Filtering by equality removes every duplicate of the event, not just the first match.
        val events = mutableUiState.value.events.filter { ev -> ev != event }
        mutableUiState.update {
            it.copy(events = events)
        }
    }

    fun loadMore() {
        if (!hasMore || uiState.value.isLoading) {
            return
        }
        viewModelScope.launch {
            repository.getIndiesProductRanking(rankingGenre, page)
                .onStart {
                    mutableUiState.update { it.copy(isLoading = true) }
                }
                .onCompletion {
                    mutableUiState.update { it.copy(isLoading = false) }
                }
                .catch { e ->
                    mutableUiState.update {
                        it.copy(
                            hasNext = false,
                            events = it.events + IndiesRankingListEvent.Error(e)
                        )
                    }
                    advance(false)
                }
                .collect {
                    // A null list counts as empty, so 20 shown items plus a 20-item page gives 40.
                    mutableUiState.update { uiState ->
                        uiState.copy(
                            list = (uiState.list ?: emptyList()) + it.list,
                            hasNext = it.hasNext
                        )
                    }
                    advance(it.hasNext)
                }
        }
    }

    /**
     * Stores its argument in hasMore, the flag that loadMore checks before starting a request.
     */
    override fun setLoading(loading: Boolean) {
        hasMore = loading
    }
}
