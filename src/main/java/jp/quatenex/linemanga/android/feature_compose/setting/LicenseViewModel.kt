/*
 * Loads the library license list once on creation and mirrors that load into LicenseUiState. It
 * sets a loading flag around the request, stores the received list and records an Error event for
 * any failure. Events accumulate in the state list, and nothing here removes them.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.repository.LicenseRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Stable
class LicenseViewModel(licenseRepository: LicenseRepository): ViewModel() {
    internal val mutableUiState = MutableStateFlow(LicenseUiState())

    val uiState = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            licenseRepository.loadLibraryList()
                .onStart {
                    mutableUiState.update {
                        it.copy(isLoading = true)
                    }
                }
                .catch { throwable ->
                    mutableUiState.update {
                        // Catches failures upstream of this operator, including any from onStart.
                        // The flow then ends without rethrowing, so the screen keeps its previous
                        // list.
                        it.copy(events = it.events + LicenseEvent.Error(throwable))
                    }
                }
                .onCompletion {
                    // Placed after catch, so it runs on normal completion, after a handled error
                    // and on cancellation when viewModelScope is cleared, resetting isLoading in
                    // each case.
                    mutableUiState.update {
                        it.copy(isLoading = false)
                    }
                }
                .collect { list ->
                    mutableUiState.update {
                        // Each emission replaces the whole list rather than appending to it.
                        it.copy(licenseList = list)
                    }
                }
        }
    }
}
