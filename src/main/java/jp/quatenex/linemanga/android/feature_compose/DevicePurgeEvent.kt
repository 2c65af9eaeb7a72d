/*
 * Screen events: a login device waiting for removal confirmation, or a failure carrying its
 * throwable.
 */
package jp.quatenex.linemanga.android.feature_compose

import jp.quatenex.linemanga.android.data.LoginDevice

sealed class DevicePurgeEvent {
  data class ShowConfirmDialog(val loginDevice: LoginDevice) : DevicePurgeEvent()
  data class Error(val throwable: Throwable) : DevicePurgeEvent()
}
