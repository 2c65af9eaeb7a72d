/*
 * Immutable login-management state whose fields all have defaults, so LoginManageUiState() means
 * not loading, with no devices and no events.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.LoginDevice

data class LoginManageUiState(
    val isLoading: Boolean = false,
    val deviceList: List<LoginDevice> = emptyList(),
    val currentDeviceToken: String = "",
    val events: List<LoginManageEvent> = emptyList()
)
