/*
 * One-off navigation and error signals for the login screen; only MoveToPurgeScreen carries data:
 * a nullable device list, the user id and a token status string.
 */
package jp.quatenex.linemanga.android.feature_auth

import jp.quatenex.linemanga.android.data.LoginDevice

sealed class LoginUiEvent {
    data object MoveToMain : LoginUiEvent()
    data object MoveToWebLogin : LoginUiEvent()
    data object MoveToA2ALogin : LoginUiEvent()
    data object MoveToPrivacyPolicy : LoginUiEvent()
    data object NetworkError : LoginUiEvent()
    data object LoginError : LoginUiEvent()
    data class MoveToPurgeScreen(
        val loginDeviceList: ArrayList<LoginDevice>?,
        val userId: String,
        val tokenStatusStringForLog: String
    ) : LoginUiEvent()
}
