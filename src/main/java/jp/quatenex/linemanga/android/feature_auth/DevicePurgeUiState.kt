/*
 * Immutable screen state: loading flag, listed devices, and events waiting for the screen to
 * dismiss.
 */
package jp.quatenex.linemanga.android.feature_auth

import jp.quatenex.linemanga.android.data.LoginDevice

data class DevicePurgeUiState(
    val isLoading: Boolean = false,
    val deviceList: List<LoginDevice> = emptyList(),
    val events: List<DevicePurgeEvent> = emptyList(),
)
