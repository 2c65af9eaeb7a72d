/*
 * Holds the device-purge screen's state: the device list read from saved state, a loading flag,
 * and a list of pending events. A device tap queues a confirm dialog. logout calls the repository
 * and drops the matching device when the reply is "OK". Events stay in the list until the screen
 * passes them to dismissEvent.
 */
package jp.quatenex.linemanga.android.feature_auth

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.repository.LoginManageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DevicePurgeViewModel(
    private val repository: LoginManageRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Null when no list was stored under "DEVICE"; init turns that into an empty list.
     */
    private val deviceList = savedStateHandle.get<List<LoginDevice>>("DEVICE")

    private val mutableUiState = MutableStateFlow(DevicePurgeUiState())
    val uiState: StateFlow<DevicePurgeUiState> = mutableUiState.asStateFlow()

    init {
        mutableUiState.update {
            it.copy(deviceList = deviceList.orEmpty())
        }
    }

    fun dismissEvent(event: DevicePurgeEvent) {
        // Events are compared with data-class equality, so every equal event is dropped; for
        // example, two dialogs for the same device both go.
        val newEvents = mutableUiState.value.events.filterNot { it == event }
        mutableUiState.update {
            it.copy(events = newEvents)
        }
    }

    /** A tap on a device asks for confirmation before it is logged out. */
    fun onItemClick(device: LoginDevice) {
        mutableUiState.update {
            it.copy(events = it.events + DevicePurgeEvent.ShowConfirmDialog(device))
        }
    }

    fun logout(lineMangaToken: String) {
        viewModelScope.launch {
            // onStart sets loading before the request, and catch turns a failure into an Error
            // event. onCompletion then clears loading after both success and failure.
            repository.logout(lineMangaToken).onStart {
                mutableUiState.update {
                    it.copy(isLoading = true)
                }
            }.catch { throwable ->
                mutableUiState.update {
                    it.copy(events = it.events + DevicePurgeEvent.Error(throwable))
                }
            }.onCompletion {
                mutableUiState.update {
                    it.copy(isLoading = false)
                }
            }.collect {
                // Only an "OK" reply removes the device whose token was logged out; any other
                // reply leaves the list unchanged.
                if (it == "OK") {
                    mutableUiState.update { state ->
                        state.copy(
                            deviceList = mutableUiState.value.deviceList.filterNot { device ->
                                device.lineMangaToken == lineMangaToken
                            }
                        )
                    }
                }
            }
        }
    }
}
