/*
 * Holds the UI state for a genre-tabbed ranking screen and logs a screen view for the selected
 * genre. On creation it collects the repository's genre list and sets the loading flag around the
 * collection. A failure appends an Error event, and on success it picks the tab whose id matches
 * the "key_genre_id" entry in the SavedStateHandle. Page changes and resume events both go through
 * trackGenreSelected, which reads the genre list and page index from the shared state flow.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.IndiesRankingRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class IndiesRankingViewModel2(
    private val repository: IndiesRankingRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Only this class and its module write here; the UI observes the read-only uiState view.
     */
    internal val mutableUiState = MutableStateFlow(IndiesRankingUiState())
    val uiState = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            repository.loadGenreList()
                .onStart {
                    mutableUiState.update { it.copy(isLoading = true) }
                }
                .onCompletion {
                    // onCompletion runs after both success and failure, so isLoading drops back to
                    // false even when catch turns the error into an event.
                    mutableUiState.update { it.copy(isLoading = false) }
                }
                .catch { throwable ->
                    mutableUiState.update {
                        // Errors are appended to the events list, keeping any earlier events.
                        it.copy(events = it.events + IndiesRankingEvent.Error(throwable))
                    }
                }
                .collect { genreList ->
                    // Restore the genre saved in the state handle, falling back to the first tab.
                    val selectedIndex = savedStateHandle.get<String>("key_genre_id")?.let { id ->
                        genreList?.indexOfFirst { it.id == id }
                    }?.takeIf { it >= 0 } ?: 0
                    // With saved id "b" and genres a, b, c, the index is 1. An unknown id makes
                    // indexOfFirst return -1, which takeIf rejects, so the index becomes 0; a null
                    // list or no saved id also gives 0.
                    mutableUiState.update {
                        it.copy(genreList = genreList, pageIndex = selectedIndex)
                    }
                }
        }

    }

    /**
     * A new page is tracked as a genre view; selecting the page already shown tracks nothing.
     */
    fun onPageChange(index: Int, screenSource: ScreenSource) {
        if (mutableUiState.value.pageIndex == index) return
        // The index is stored before tracking so that trackGenreSelected reads the new page.
        mutableUiState.update { it.copy(pageIndex = index) }
        trackGenreSelected(screenSource)
    }

    /**
     * Each return to the screen is tracked as a view of the genre on show.
     */
    fun onLifecycleChange(event: Lifecycle.Event, screenSource: ScreenSource) {
        if (event == Lifecycle.Event.ON_RESUME) {
            trackGenreSelected(screenSource)
        }
    }

    fun trackGenreSelected(screenSource: ScreenSource) {
        // Nothing is logged until both the genre list and the page index are set.
        val genreList = mutableUiState.value.genreList ?: return
        val pageIndex = mutableUiState.value.pageIndex ?: return
        try {
            // When pageIndex equals the list size, getOrNull returns null and genreId falls back
            // to the empty string.
            if (genreList.size >= pageIndex) {
                val genreId = genreList.getOrNull(pageIndex)?.rankingTabId ?: ""
                // Both analytics calls use the same screen name and genre id.
                LineAnalyticsUtil.logScreen(
                    "indies_ranking",
                    mapOf("genre_id" to genreId),
                    screenSource,
                )
                WebtoonAnalytics.logPageView(
                    "indies_ranking",
                    screenSource,
                ) { putParam(genreId, "genre_id") }

            }
        } catch (e: Exception) {
            // Any Exception thrown by the logging calls is written to Timber and not rethrown.
            Timber.e(e)
        }
    }
}
