/*
 * Loads sticker history page by page from StickerHistoryRepository and publishes it as
 * StickerHistoryUiState. Construction starts the first load, and each later call to
 * getStickerHistory requests the page stored in page. Every collected result updates page, hasNext
 * and the shown list. Loading, first-page and error state all go through mutableUiState, which
 * uiState exposes under the read-only StateFlow type.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.StickerHistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

class StickerHistoryViewModel(
    private val repository: StickerHistoryRepository
) : ViewModel() {
    /**
     * Page to request next; it is overwritten with the page each result returns, not incremented
     * here.
     */
    internal var page = 1
    /**
     * Once a result reports no next page, getStickerHistory does nothing.
     */
    internal var hasNext = true
    internal val mutableUiState = MutableStateFlow(StickerHistoryUiState())
    val uiState: StateFlow<StickerHistoryUiState> = mutableUiState

    init {
        getStickerHistory()
    }

    fun getStickerHistory() {
        // Skips the request while one is loading or when no page is left.
        if (hasNext && !uiState.value.isLoading) {
            // Captured before launching, so every state update of this request agrees on whether
            // it is the first page, even after collect changes page.
            val isFirstPage = page == 1
            viewModelScope.launch {
                repository.getStickerHistory(page = page)
                    .catch {
                        // A failure marks the UI state as having no next page and appends an Error
                        // event to the existing events rather than replacing them.
                        mutableUiState.update { currentUiState ->
                            currentUiState.copy(
                                isInitial = isFirstPage, hasNext = false,
                                events = currentUiState.events + StickerHistoryUiEvent.Error(it)
                            )
                        }
                    }
                    .onStart {
                        mutableUiState.update { currentUiState ->
                            currentUiState.copy(isLoading = true, isInitial = isFirstPage)
                        }
                    }
                    .onCompletion {
                        // Runs after success, failure or cancellation, so isLoading is cleared in
                        // each case.
                        mutableUiState.update { currentUiState ->
                            currentUiState.copy(isLoading = false, isInitial = isFirstPage)
                        }
                    }
                    .collect { result ->
                        hasNext = result.isHasNext
                        page = result.page
                        withContext(Dispatchers.Default) {
                            // orEmpty turns a null list into an empty one so appending works; for
                            // example, 20 shown logs plus 20 new ones give 40.
                            val stickerHistories = uiState.value.stickerHistories.orEmpty()
                            // The first page replaces the list; any later page puts the new logs
                            // after those already shown.
                            val logs = if (isFirstPage) result.logs else (stickerHistories + result.logs)
                            mutableUiState.update { currentUiState ->
                                currentUiState.copy(
                                    isInitial = isFirstPage,
                                    hasNext = result.isHasNext,
                                    stickerHistories = logs
                                )
                            }
                        }
                    }
            }
        }
    }
}
