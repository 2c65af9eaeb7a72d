/*
 * Holds the login screen's loading flag and its pending events, initially none.
 */
package jp.quatenex.linemanga.android.feature_auth

data class LoginUiState(
    val isLoading: Boolean = false,
    val events: List<LoginUiEvent> = emptyList()
)
