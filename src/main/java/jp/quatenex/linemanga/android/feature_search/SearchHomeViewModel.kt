/*
 * Keeps the search home screen state and loads its component list for a gender filter, exposing it
 * as a read-only StateFlow. Both fetch paths launch a coroutine that first cancels the previous
 * fetch and waits for it to end, so a newer request starts only after the older one has stopped.
 * Each fetch moves responseState to Initializing or Loading, then to Done. Failures are appended
 * to the event list, which the screen clears through removeEvent.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.ResponseState
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.repository.SearchHomeRepository
import jp.quatenex.linemanga.android.repository.SearchRankingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class SearchHomeViewModel(
    private val searchHomeRepository: SearchHomeRepository,
    private val searchRankingRepository: SearchRankingRepository
) : ViewModel() {
    /**
     * Writers change the state through update, so concurrent changes from fetch coroutines and UI
     * calls are not lost.
     */
    internal val uiStateFlow = MutableStateFlow(SearchHomeUiState())
    val uiState: StateFlow<SearchHomeUiState> = uiStateFlow.asStateFlow()

    /**
     * Replaced by each collected response, and null until the first emission.
     */
    var logContext: Map<String, String>? = null
        private set

    /**
     * Holds the most recent fetch coroutine; each new fetch reads it before replacing it, so it
     * can cancel the old one.
     */
    private var fetchJob: Job? = null

    init {
        // Passing true makes the first load report Initializing instead of Loading.
        fetchHomeComponentList(true)
    }

    internal fun fetchHomeComponentList(isInitial: Boolean) {
        val previousJob = fetchJob
        fetchJob = viewModelScope.launch {
            // Joining lets the old job's onCompletion set Done before this job's onStart sets a
            // loading state, so the older fetch cannot overwrite the newer state afterwards.
            previousJob?.cancelAndJoin()
            // Falls back to all genders when no filter has been stored yet
            val selectedGender = searchRankingRepository.getSearchGenderFilter().firstOrNull()
                ?: SearchGenderFilter.FOR_ALL

            searchHomeRepository.fetchSearchHomeComponentV2(selectedGender).onStart {
                uiStateFlow.update {
                    it.copy(
                        responseState = if (isInitial) {
                            ResponseState.Initializing
                        } else {
                            ResponseState.Loading
                        }
                    )
                }
            }.catch { cause: Throwable ->
                uiStateFlow.update {
                    // Events are appended, so two equal failures become two list entries.
                    it.copy(events = it.events + SearchHomeEvent.Error(cause))
                }
            }.onCompletion {
                // Runs on normal end, on a caught error and on cancellation, so responseState
                // always reaches Done.
                uiStateFlow.update {
                    it.copy(responseState = ResponseState.Done)
                }
            }.collect {
                logContext = it.logContext

                uiStateFlow.update { state ->
                    state.copy(
                        selectedGender = selectedGender,
                        componentListV2 = it.componentList
                    )
                }
            }
        }
    }

    fun updateGenderSelected(genderFilter: SearchGenderFilter) {
        val previousJob = fetchJob
        fetchJob = viewModelScope.launch {
            previousJob?.cancelAndJoin()
            // Saved before fetching, so a later fetchHomeComponentList reads this same gender.
            searchRankingRepository.saveSearchGenderFilter(genderFilter)

            searchHomeRepository.fetchSearchHomeComponentV2(genderFilter)
                .onStart {
                    uiStateFlow.update {
                        it.copy(
                            responseState = ResponseState.Loading,
                        )
                    }
                }.catch { cause: Throwable ->
                    uiStateFlow.update {
                        it.copy(
                            events = it.events + SearchHomeEvent.Error(cause)
                        )
                    }
                }.onCompletion {
                    uiStateFlow.update {
                        it.copy(
                            responseState = ResponseState.Done,
                        )
                    }
                }.collect { searchHome ->
                    logContext = searchHome.logContext
                    uiStateFlow.update {
                        it.copy(
                            selectedGender = genderFilter,
                            componentListV2 = searchHome.componentList
                        )
                    }
                }
        }
    }

    fun removeEvent(event: SearchHomeEvent) {
        uiStateFlow.update {
            // Drops every entry equal to the given event; an event not in the list leaves it
            // unchanged.
            it.copy(
                events = uiStateFlow.value.events.filter { errorEvent -> errorEvent != event }
            )
        }
    }

    /**
     * Passing null clears the notification.
     */
    fun setNotification(notification: NotificationListResponse.Notification?) {
        uiStateFlow.update {
            it.copy(
                notification = notification
            )
        }
    }
}
