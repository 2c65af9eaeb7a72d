/*
 * Holds the store ranking screen's state in a StateFlow: the title, genre type and target genre id
 * come from saved state, and the genre list is requested once at construction. With no network,
 * only a NetworkError event is queued. Otherwise the repository flow drives the loading state and
 * records failures as Error events. Each emission stores the genres and selects a page index for
 * the target genre. Events accumulate in the state until removeEvent drops them.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.repository.StoreRankingRepository
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ストアランキング用ViewModel
 *
 */
class StoreRankingViewModel2(
    private val repository: StoreRankingRepository,
    private val networkStater: NetworkStater,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    internal val mutableState = MutableStateFlow(StoreRankingUiState())
    val state = mutableState.asStateFlow()

    /**
     * Falls back to the book ranking when no genre type was saved.
     */
    internal val genreType: StoreRankingGenreType =
        savedStateHandle.get<StoreRankingGenreType>("KEY_GENRE_TYPE") ?: StoreRankingListGenreType.BookRanking
    
    private val targetGenreId: String =
        savedStateHandle.get<String>("KEY_TARGET_GENRE_ID") ?: ""

    init {
        // Set initial title
        mutableState.update {
            it.copy(title = savedStateHandle.get<String>("KEY_TITLE") ?: "")
        }

        if (!networkStater.isNetworkConnected()) {
             mutableState.update { state ->
                state.copy(events = state.events + StoreRankingEvent.NetworkError)
            }
        } else {
            viewModelScope.launch {
                repository.getGenreList(genreType)
                    .onStart {
                        // While the state is still INITIAL, the first fetch leaves it there rather
                        // than switching to LOADING.
                        if (mutableState.value.loadingState != StoreRankingLoadingState.INITIAL) {
                             mutableState.update { it.copy(loadingState = StoreRankingLoadingState.LOADING) }
                        }
                    }
                    .catch { e ->
                        mutableState.update { state ->
                            state.copy(events = state.events + StoreRankingEvent.Error(e))
                        }
                    }
                    .onCompletion {
                        // Runs whether the flow finished normally or its error was caught
                        // upstream, so both outcomes end as LOADED.
                        mutableState.update { it.copy(loadingState = StoreRankingLoadingState.LOADED) }
                    }
                    .collect { genres ->
                        mutableState.update { it.copy(genreList = genres) }
                        
                        // Determine selected index
                        val index = if (targetGenreId.isEmpty() || targetGenreId == "total" || targetGenreId == "book") {
                            0
                        } else {
                            // An empty, "total" or "book" target gives index 0. Any other id gives
                            // its position in the list, so an id at position 3 gives 3, and an id
                            // not in the list falls back to 0.
                            genres.indexOfFirst { it.id == targetGenreId }.takeIf { it >= 0 } ?: 0
                        }
                        
                        mutableState.update { it.copy(pageIndex = index) }
                    }
            }
        }
    }

    fun removeEvent(event: StoreRankingEvent) {
        // Drops every event equal to the given one, so the same event queued twice is removed in
        // one call.
        val newEvents = mutableState.value.events.filterNot { it == event }
        mutableState.update { state ->
            state.copy(events = newEvents)
        }
    }
}
