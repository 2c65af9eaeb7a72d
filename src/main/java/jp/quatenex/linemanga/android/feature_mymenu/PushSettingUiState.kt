/*
 * Holds push-settings screen state: a loading flag, enabled settings (null by default) and pending
 * events.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.PushSetting

data class PushSettingUiState(
    val isLoading: Boolean = false,
    val enabledSettings: Set<PushSetting>? = null,
    val events: List<PushSettingEvent> = emptyList()
)
