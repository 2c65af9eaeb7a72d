/*
 * Holds the bookshelf backup screen state in one StateFlow that repository flows update. At
 * construction it loads the last backup path first and then availability. update() and backup()
 * each set isLoading around a repository flow and turn failures into Error entries in the state's
 * event list, which stay there until removeEvent drops them. Every write goes through
 * MutableStateFlow.update, so each change is applied atomically to the newest state and coroutines
 * don't overwrite each other's fields.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.backup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.BookshelfBackupRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class BookshelfBackupViewModel(
    private val repository: BookshelfBackupRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(BookshelfBackupUiState())
    val uiState: StateFlow<BookshelfBackupUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            repository.getLastBackupPath()
                .catch { Timber.e(it) }
                .collect { path ->
                    _uiState.update { it.copy(lastBackupText = path) }
                }

            // Collected only after the first flow has completed
            repository.isBackupAvailable()
                .catch { Timber.e(it) }
                .collect { isAvailable ->
                    _uiState.update { it.copy(isBackupAvailable = isAvailable) }
                }
        }
    }

    fun update() {
        viewModelScope.launch {
            repository.getBackupStatus()
                .onStart {
                    _uiState.update { it.copy(isLoading = true) }
                }
                .catch { error ->
                    _uiState.update { it.copy(events = it.events + BookshelfBackupEvent.Error(error)) }
                }
                .onCompletion {
                    // onCompletion runs when the flow ends normally, after an error is caught and
                    // on cancellation, so the loading flag is cleared in each case.
                    _uiState.update { it.copy(isLoading = false) }
                }
                .collect { path ->
                    if (path != null) {
                        // Null emissions are skipped, so the previous path and availability stay
                        // as they were.
                        _uiState.update {
                            it.copy(isBackupAvailable = true, lastBackupText = path)
                        }
                    }
                }
        }
    }

    /**
     * Runs a backup. On success the button stays disabled and the last backup line is re-read.
     */
    fun backup() {
        viewModelScope.launch {
            repository.backup()
                .onStart { _uiState.update { it.copy(isLoading = true) } }
                .catch { error ->
                    _uiState.update { it.copy(events = it.events + BookshelfBackupEvent.Error(error)) }
                }
                .onCompletion { _uiState.update { it.copy(isLoading = false) } }
                .collect {
                    // The path is re-read inside this collect, so the outer onCompletion, and with
                    // it isLoading = false, waits until the re-read finishes; errors from the
                    // re-read are only logged, not added as events.
                    _uiState.update { it.copy(backupCompleted = true) }
                    repository.getLastBackupPath()
                        .catch { Timber.e(it) }
                        .collect { path -> _uiState.update { it.copy(lastBackupText = path) } }
                }
        }
    }

    fun removeEvent(event: BookshelfBackupEvent) {
        // Removes every entry equal to event, so duplicates that compare equal disappear together.
        _uiState.update { it.copy(events = it.events.filter { e -> e != event }) }
    }
}
