/*
 * Keeps the login-device management screen state in one MutableStateFlow and exposes it read-only.
 * On creation it stores the saved device token in the state and starts loading the device list.
 * The list fetch and logout both collect repository flows that set isLoading while running and add
 * an Error event on failure. Events pile up in the state until removeEvent drops them. A
 * successful logout either adds GlobalLogout or reloads the list.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.LoginManageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Stable
class LoginManageViewModel(
    private val repository: LoginManageRepository,
    prefUtils: PrefUtils
) : ViewModel() {
    internal val mutableUiState: MutableStateFlow<LoginManageUiState> = MutableStateFlow(LoginManageUiState())
    val uiState: StateFlow<LoginManageUiState> = mutableUiState.asStateFlow()

    /**
     * A missing stored token becomes an empty string, which is stored in the state and sent to
     * every repository call as is.
     */
    internal val token = prefUtils.lineMangaToken.orEmpty()

    init {
        mutableUiState.update { state ->
            state.copy(currentDeviceToken = token)
        }
        // Tied to viewModelScope, so the initial fetch is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            fetchDeviceList()
        }
    }

    fun removeEvent(event: LoginManageEvent) {
        // Every event equal to the argument is dropped, not just the first; two equal GlobalLogout
        // entries both go.
        val events = mutableUiState.value.events.filter { it != event }
        mutableUiState.update { state ->
            state.copy(events = events)
        }
    }

    private suspend fun fetchDeviceList() {
        repository
            .getLoginDevices(token)
            .onStart {
                mutableUiState.update { state ->
                    state.copy(isLoading = true)
                }
            }
            .catch { exception ->
                mutableUiState.update { state ->
                    state.copy(events = state.events + LoginManageEvent.Error(exception))
                }
            }
            .onCompletion {
                // onCompletion runs after success, after a failure handled by catch, or on
                // cancellation, so loading is always cleared.
                mutableUiState.update { state ->
                    state.copy(isLoading = false)
                }
            }
            .collect { list ->
                mutableUiState.update { state ->
                    state.copy(deviceList = list)
                }
            }
    }

    /**
     * The parameter shadows the field; the check below uses the qualified field to tell the
     * current device apart.
     */
    fun logout(token: String) {
        viewModelScope.launch {
            // Only an "OK" result has an effect; any other value leaves the state as is, apart
            // from the loading flag.
            repository
                .logout(token)
                .onStart {
                    mutableUiState.update { state ->
                        state.copy(isLoading = true)
                    }
                }
                .catch { exception ->
                    mutableUiState.update { state ->
                        state.copy(events = state.events + LoginManageEvent.Error(exception))
                    }
                }
                .onCompletion {
                    mutableUiState.update { state ->
                        state.copy(isLoading = false)
                    }
                }
                .collect { result ->
                    if (result == "OK") {
                        // Logging out this device ends the session; any other device just refreshes the list
                        if (token == this@LoginManageViewModel.token) {
                            mutableUiState.update { state ->
                                state.copy(events = state.events + LoginManageEvent.GlobalLogout)
                            }
                        } else {
                            // The reload runs in a separate coroutine, so this collect block
                            // returns without waiting for it.
                            viewModelScope.launch {
                                fetchDeviceList()
                            }
                        }
                    }
                }
        }
    }
}
