/*
 * Backs the login-management screen with one LoginManageUiState held in a StateFlow, loading the
 * devices logged in under the stored token at creation and logging a device out on request.
 * Repository flows set the loading flag, the device list and the pending events. Events stay in
 * the list until removeEvent drops them.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.LoginDevice
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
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
    prefUtils: PrefUtils,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(LoginManageUiState())
    val uiState: StateFlow<LoginManageUiState> = mutableUiState.asStateFlow()

    /**
     * Read only once, when the view model is built; every fetch and the current-device check use
     * this value.
     */
    private val currentToken = prefUtils.getToken()

    init {
        // Set before the first fetch is launched.
        mutableUiState.update { it.copy(currentDeviceToken = currentToken) }
        fetchDeviceList()
    }

    fun removeEvent(event: LoginManageEvent) {
        // The remaining events are taken from the state at call time
        val events = mutableUiState.value.events.filter { item -> item != event }
        mutableUiState.update { it.copy(events = events) }
    }

    /**
     * Asks for confirmation before logging the chosen device out.
     */
    fun onLogoutClick(loginDevice: LoginDevice) {
        // The dialog event is appended, leaving any pending events in place.
        mutableUiState.update { it.copy(events = it.events + LoginManageEvent.ShowConfirmDialog(loginDevice, currentToken)) }
    }

    private fun fetchDeviceList() {
        viewModelScope.launch {
            // onCompletion runs after success and after a caught error, so isLoading always
            // returns to false; each emitted list replaces deviceList.
            repository.getLoginDevices(currentToken)
                .onStart { mutableUiState.update { it.copy(isLoading = true) } }
                .catch { exception -> mutableUiState.update { it.copy(events = it.events + LoginManageEvent.Error(exception)) } }
                .onCompletion { mutableUiState.update { it.copy(isLoading = false) } }
                .collect { devices -> mutableUiState.update { it.copy(deviceList = devices) } }
        }
    }

    fun logout(token: String) {
        viewModelScope.launch {
            // Only an "OK" reply acts, and the else belongs to the inner if: logging out the
            // current token adds GlobalLogout, while any other token refetches the list.
            repository.logout(token)
                .onStart { mutableUiState.update { it.copy(isLoading = true) } }
                .catch { exception -> mutableUiState.update { it.copy(events = it.events + LoginManageEvent.Error(exception)) } }
                .onCompletion { mutableUiState.update { it.copy(isLoading = false) } }
                .collect { msg ->
                    if (msg == "OK") if (token == currentToken)
                        mutableUiState.update { it.copy(events = it.events + LoginManageEvent.GlobalLogout) }
                    else fetchDeviceList()
                }
        }
    }
}
