/*
 * Holds the push-notification settings screen state in one StateFlow of PushSettingUiState and
 * keeps it in step with PushNotificationRepository. Loading starts in init: if the system has
 * notifications off, the enabled set is cleared and the server is not asked, otherwise the fetched
 * set is written in. A toggle changes the set at once, then sends that single change to the server
 * and restores the earlier set if the request fails. Each failure is appended to the events list
 * as an Error event, which the UI removes through dismissEvent.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.PushSetting
import jp.quatenex.linemanga.android.repository.PushNotificationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PushSettingViewModel(
    private val repository: PushNotificationRepository,
    internal val notificationManager: NotificationManagerCompat,
) : ViewModel() {
    internal val mutableState = MutableStateFlow(PushSettingUiState())
    val state: StateFlow<PushSettingUiState> = mutableState.asStateFlow()

    var notificationsDisabled = false
        private set

    init {
        load()
    }

    fun dismissEvent(event: PushSettingEvent) {
        // 같은 이벤트는 모두 제거
        val events = mutableState.value.events.filterNot { it == event }
        mutableState.update { it.copy(events = events) }
    }

    fun load() {
        // Returns early while any fetch or update is in flight, so load does nothing during a
        // toggle request either.
        if (mutableState.value.isLoading) return

        // Read from the system on every load; when notifications are off the repository is never
        // called and enabledSettings becomes an empty set rather than null.
        notificationsDisabled = !notificationManager.areNotificationsEnabled()
        if (notificationsDisabled) {
            mutableState.update { it.copy(enabledSettings = emptySet()) }
            return
        }

        viewModelScope.launch {
            repository.getPushSettings()
                .onStart { mutableState.update { it.copy(isLoading = true) } }
                .catch { error ->
                    mutableState.update { it.copy(events = it.events + PushSettingEvent.Error(error)) }
                }
                .onCompletion { mutableState.update { it.copy(isLoading = false) } }
                .collect { settings ->
                    mutableState.update { it.copy(enabledSettings = settings) }
                }
        }
    }

    fun onToggle(setting: PushSetting, checked: Boolean) {
        // Captured before the optimistic change so a failed request can put it back; it is null if
        // settings were never loaded.
        val previousEnabledSettings = mutableState.value.enabledSettings
        // 먼저 UI를 업데이트(낙관적용 업데이트)
        mutableState.update {
            it.copy(
                enabledSettings = if (checked) {
                    // orEmpty treats a null set as empty, so with nothing loaded, checking a
                    // setting yields a set holding only that setting.
                    it.enabledSettings.orEmpty() + setting
                } else {
                    it.enabledSettings.orEmpty() - setting
                }
            )
        }

        // 서버와 동기화
        updateSetting(
            setting = setting,
            enabled = checked,
            previousEnabledSettings = previousEnabledSettings
        )
    }

    /**
     * 특정 알림 설정 하나의 상태(ON/OFF)를 서버에 업데이트합니다.
     *
     * - 요청 중에는 `isLoading`을 true로 설정하고, 완료/실패/취소 시 false로 해제합니다.
     * - 실패 시 이전 알림 설정 상태로 복구하고 에러 이벤트를 발생시킵니다.
     */
    private fun updateSetting(
        setting: PushSetting,
        enabled: Boolean,
        previousEnabledSettings: Set<PushSetting>?
    ) {
        // The collect body is empty because only start, failure and completion change state.
        viewModelScope.launch {
            repository.updatePushSetting(setting, enabled)
                .onStart { mutableState.update { it.copy(isLoading = true) } }
                .catch { error ->
                    mutableState.update {
                        it.copy(
                            enabledSettings = previousEnabledSettings,
                            events = it.events + PushSettingEvent.Error(error)
                        )
                    }
                }
                .onCompletion { mutableState.update { it.copy(isLoading = false) } }
                .collect {
                }
        }
    }

    fun saveSetting(setting: PushSetting, enabled: Boolean, previousEnabledSettings: Set<PushSetting>?) =
        updateSetting(setting, enabled, previousEnabledSettings)
}
