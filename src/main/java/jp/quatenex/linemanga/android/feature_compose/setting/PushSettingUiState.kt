/*
 * Holds push setting screen state: a loading flag, the enabled settings (null by default, unlike
 * an empty set) and the PushSettingEvent values.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.PushSetting

data class PushSettingUiState(
    val isLoading: Boolean = false,
    val enabledSettings: Set<PushSetting>? = null,
    val events: List<PushSettingEvent> = listOf()
)
