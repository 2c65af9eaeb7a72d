/*
 * Events the purge screen shows once: a failure to report, or a device to confirm.
 */
package jp.quatenex.linemanga.android.feature_auth

import jp.quatenex.linemanga.android.data.LoginDevice

sealed class DevicePurgeEvent {

    data class Error(val throwable: Throwable) : DevicePurgeEvent()

    data class ShowConfirmDialog(val loginDevice: LoginDevice) : DevicePurgeEvent()
}
