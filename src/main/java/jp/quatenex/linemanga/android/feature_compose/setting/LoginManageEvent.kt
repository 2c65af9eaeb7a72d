/*
 * Closed set of login-management events, so a when over them needs no else branch.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.LoginDevice

sealed class LoginManageEvent {
    data class Error(val throwable: Throwable) : LoginManageEvent()
    object GlobalLogout : LoginManageEvent()
    /**
     * The token is nullable here, unlike the UI state's currentDeviceToken.
     */
    data class ShowConfirmDialog(
        val loginDevice: LoginDevice,
        val currentToken: String?
    ) : LoginManageEvent()
}
