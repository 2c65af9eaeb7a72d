/*
 * Holds the state of a screen that lists open-source libraries. On creation it loads the list from
 * the repository into one StateFlow and sets a loading flag around that fetch. Failures and detail
 * lookups become entries in an events list inside that state. Views observe uiState and act on
 * each event, then call removeEvent so it is not handled twice.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.license.OSSLibrary
import jp.quatenex.linemanga.android.repository.OSSLibraryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OSSLibraryViewModel(private val repository: OSSLibraryRepository) :
    ViewModel() {

    /**
     * Kept private so only this class writes state; the read-only uiState is exposed instead.
     */
    private val mutableUiState = MutableStateFlow(OSSLibraryUiState())
    val uiState: StateFlow<OSSLibraryUiState> = mutableUiState.asStateFlow()

    init {
        // Runs once per ViewModel instance and is cancelled together with viewModelScope.
        viewModelScope.launch {
            repository.fetchOSSLibraryList()
                .onStart {
                    mutableUiState.update {
                        it.copy(isLoading = true)
                    }
                }
                .catch {
                    // An error adds an Error event and leaves the list as it was.
                    mutableUiState.update { state ->
                        state.copy(events = state.events + OSSLibraryEvent.Error(it))
                    }
                }
                .onCompletion {
                    // Runs after success, a caught error or cancellation, so isLoading is cleared
                    // in each case.
                    mutableUiState.update { state ->
                        state.copy(isLoading = false)
                    }
                }
                .collect { list ->
                    mutableUiState.update { state ->
                        state.copy(list = list)
                    }
                }
        }
    }

    fun removeEvent(event: OSSLibraryEvent) {
        // Compares by equality, so every entry equal to the given event is dropped, not just the
        // first.
        val events = mutableUiState.value.events.filter { it != event }
        mutableUiState.update {
            it.copy(events = events)
        }
    }

    fun fetchDetail(library: OSSLibrary) {
        viewModelScope.launch {
            // A null manualAddLibrary or a false flag both take the else branch.
            if (library.manualAddLibrary?.isPublus == true) {
                repository.fetchPubLusReaderLicenseDetail()
                    .catch {
                        // Each emitted value adds its own event, so a flow that emits twice queues
                        // two detail events.
                        mutableUiState.update { state ->
                            state.copy(events = state.events + OSSLibraryEvent.Error(it))
                        }
                    }
                    .collect { list ->
                        mutableUiState.update { state ->
                            state.copy(events = state.events + OSSLibraryEvent.OpenPublusLicenseDetail(list))
                        }
                    }
            } else {
                repository.fetchOSSLibraryDetail(library)
                    .catch {
                        mutableUiState.update { state ->
                            state.copy(events = state.events + OSSLibraryEvent.Error(it))
                        }
                    }
                    .collect { s ->
                        mutableUiState.update { state ->
                            state.copy(events = state.events + OSSLibraryEvent.OpenLibraryDetail(s))
                        }
                    }
            }
        }
    }
}
