/*
 * Keeps the push-notification settings screen state in one StateFlow and syncs it with the
 * repository. Loading checks the system notification switch first. When notifications are off, the
 * set is emptied and the repository is not asked. Toggling changes the set at once, then saves in
 * the background. If the save fails, the old set comes back along with an error event. Events stay
 * in the state until removeEvent drops them.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.PushSetting
import jp.quatenex.linemanga.android.repository.PushNotificationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PushSettingViewModel(
    private val repository: PushNotificationRepository,
    internal val notificationManager: NotificationManagerCompat
) : ViewModel() {

    internal val mutableUiState = MutableStateFlow(PushSettingUiState())
    val uiState = mutableUiState.asStateFlow()

    var notificationsDisabled = false
        private set

    init {
        loadPushSetting()
    }

    fun loadPushSetting() {
        // Skips the call while a load or a save still has isLoading set, so a second collector is
        // not launched alongside the first.
        if (mutableUiState.value.isLoading) return

        // Refreshed on each call that gets past the loading check, so read it only after
        // loadPushSetting.
        notificationsDisabled = !notificationManager.areNotificationsEnabled()
        if (notificationsDisabled) {
            mutableUiState.update {
                it.copy(
                    enabledSettings = emptySet()
                )
            }
            return
        }

        viewModelScope.launch {
            (repository.getPushSettings() as Flow<Set<PushSetting>>)
                .onStart { mutableUiState.update { it.copy(isLoading = true) } }
                .catch { error ->
                    mutableUiState.update {
                        // Errors are appended, not replaced, so several can wait in the list until
                        // removeEvent takes each out.
                        it.copy(events = it.events + PushSettingEvent.Error(error))
                    }
                }
                .onCompletion { mutableUiState.update { it.copy(isLoading = false) } }
                .collect { settings -> mutableUiState.update { it.copy(enabledSettings = settings) } }
        }
    }

    fun togglePushSetting(
        setting: PushSetting,
        enabled: Boolean
    ) {
        // The set as it was before this toggle; updateSetting restores it if the update fails.
        val enabledSettings = mutableUiState.value.enabledSettings

        mutableUiState.update {
            it.copy(
                enabledSettings = if (enabled) {
                    // orEmpty treats a set that has not loaded yet (null) as empty, so switching X
                    // on before any load gives {X}.
                    enabledSettings.orEmpty() + setting
                } else {
                    enabledSettings.orEmpty() - setting
                }
            )
        }

        viewModelScope.launch { updateSetting(setting, enabled, enabledSettings) }
    }

    /** Saves one switch; on failure the set goes back to [currentSettings], the set from before the change. */
    suspend fun updateSetting(setting: PushSetting, enabled: Boolean, currentSettings: Set<PushSetting>?) {
        (repository.updatePushSetting(setting, enabled) as Flow<Unit>)
            .onStart { mutableUiState.update { it.copy(isLoading = true) } }
            .catch { error ->
                // Restore the settings as they were before the update
                mutableUiState.update {
                    // Because catch sits before onCompletion, the failure is absorbed here and
                    // onCompletion still clears isLoading.
                    it.copy(
                        events = it.events + PushSettingEvent.Error(error),
                        enabledSettings = currentSettings
                    )
                }
            }
            .onCompletion {
                mutableUiState.update { it.copy(isLoading = false) }
            }
            .collect()
    }

    fun removeEvent(event: PushSettingEvent) {
        // Removes every event equal to the given one, not just the first match.
        mutableUiState.update { it.copy(events = it.events.filter { e -> e != event }) }
    }
}
