/*
 * Applies a push-setting toggle: it reports the change, then either queues an OsSettingNeededError
 * event or updates enabledSettings at once and saves in the background.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.PushSetting
import kotlinx.coroutines.launch

class PushSettingUpdateAction(
    private val onSettingChanged: (PushSetting, Boolean) -> Unit,
    private val viewModel: PushSettingViewModel
) : (PushSetting, Boolean) -> Unit {
    override fun invoke(setting: PushSetting, enabled: Boolean) {
        // This runs even when the toggle is then dropped.
        onSettingChanged(setting, enabled)
        if (viewModel.mutableUiState.value.isLoading) return
        if (!viewModel.notificationManager.areNotificationsEnabled()) {
            while (true) {
                val prev = viewModel.mutableUiState.value
                val next = prev.copy(
                    events = prev.events.plus(PushSettingEvent.OsSettingNeededError),
                )
                // The loop retries if another write changed the state after the read, so no
                // concurrent change is lost.
                if (viewModel.mutableUiState.compareAndSet(prev, next)) break
            }
            return
        }
        // The settings are captured before the change. Enabling B over A shows A and B at once,
        // while updateSetting receives A. A null value counts as empty.
        val currentSettings = viewModel.mutableUiState.value.enabledSettings
        while (true) {
            val prev = viewModel.mutableUiState.value
            val next = prev.copy(
                enabledSettings = if (enabled) currentSettings.orEmpty() + setting else currentSettings.orEmpty() - setting,
            )
            if (viewModel.mutableUiState.compareAndSet(prev, next)) break
        }
        viewModel.viewModelScope.launch {
            viewModel.updateSetting(setting = setting, enabled = enabled, currentSettings = currentSettings)
        }
    }
}
