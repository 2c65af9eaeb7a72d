/*
 * Immutable screen state: a loading flag, the listed login devices, and pending one-shot events.
 */
package jp.quatenex.linemanga.android.feature_compose

import jp.quatenex.linemanga.android.data.LoginDevice

data class DevicePurgeUiState(
  val isLoading: Boolean = false,
  val deviceList: List<LoginDevice> = emptyList(),
  val events: List<DevicePurgeEvent> = emptyList(),
)
