/*
 * Shows a snackbar with the message, suspending until it is dismissed or times out.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.material.SnackbarHostState

internal suspend fun showSnackbarMessage(
    snackbarHostState: SnackbarHostState,
    message: String
) {
    snackbarHostState.showSnackbar(message = message)
}
