/*
 * Sealed set of one-shot login-management events: an error, a device logout confirmation carrying
 * the current token, and global logout.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.LoginDevice

sealed class LoginManageEvent {
    data class Error(val throwable: Throwable) : LoginManageEvent()
    data class ShowConfirmDialog(val loginDevice: LoginDevice, val currentToken: String) : LoginManageEvent()
    object GlobalLogout : LoginManageEvent()
}
