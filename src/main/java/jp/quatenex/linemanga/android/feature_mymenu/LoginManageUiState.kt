/*
 * Immutable screen state whose defaults mean not loading, no devices, an empty current-device
 * token and no pending events.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.LoginDevice

data class LoginManageUiState(
    val isLoading: Boolean = false,
    val deviceList: List<LoginDevice> = listOf(),
    val currentDeviceToken: String = "",
    val events: List<LoginManageEvent> = listOf(),
)
