/*
 * Keeps a list of login devices in a state flow and logs them out one at a time through the
 * repository. The constructor seeds the state with the given list. logout raises isLoading while
 * the repository flow runs and turns a failure into an Error event. A device leaves the list only
 * when the flow emits "OK". Instances come from the Factory interface, which provideFactory wraps
 * for the lifecycle library.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.repository.LoginManageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Stable
class DevicePurgeViewModel(
    deviceList: ArrayList<LoginDevice>,
    private val repository: LoginManageRepository,
    ) : ViewModel() {
    private val devices: ArrayList<LoginDevice> = deviceList

    /**
     * Written only inside this module; outside callers observe the read-only state view below it.
     */
    internal val mutableState = MutableStateFlow(DevicePurgeUiState())
    val state = mutableState.asStateFlow()

    init {
        mutableState.update {
            it.copy(
                deviceList = devices,
            )
        }
    }

    interface Factory {
        fun create(
            deviceList: ArrayList<LoginDevice>
        ): DevicePurgeViewModel
    }


    fun removeEvent(event: DevicePurgeEvent) {
        // Filtering by equality removes every event equal to the handled one, so duplicate entries
        // go together.
        mutableState.update {
            it.copy(
                events = it.events.filter { it != event }
            )
        }
    }


    fun logout(
        token: String
    ) {
        viewModelScope.launch {
            repository.logout(token)
                .onStart {
                    // Collection calls this before the repository flow emits anything.
                    mutableState.update { it.copy(isLoading = true) }
                }
                .catch { e ->
                    mutableState.update {
                        it.copy(
                            events = it.events + DevicePurgeEvent.Error(e)
                        )
                    }
                }
                .onCompletion {
                    // onCompletion sits after catch, so isLoading is reset both after success and
                    // after a caught error.
                    mutableState.update { it.copy(isLoading = false) }
                }
                .collect {
                    // Only a confirmed logout removes the device from the list
                    if (it == "OK") {
                        mutableState.update {
                            it.copy(
                                deviceList = mutableState.value.deviceList.filter {
                                    it.lineMangaToken != token
                                }
                            )
                        }
                    }
                }
        }
    }

    companion object {
        fun provideFactory(
            factory: Factory,
            devices: ArrayList<LoginDevice>,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Every create call passes the same devices list captured here.
                return factory.create(devices) as T
            }
        }
    }

}
