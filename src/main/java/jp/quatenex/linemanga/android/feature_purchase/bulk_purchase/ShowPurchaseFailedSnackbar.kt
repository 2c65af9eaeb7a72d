/*
 * Shows a failure snackbar whose text adds the event's error code to the given message.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.material.SnackbarHostState

internal suspend fun showPurchaseFailedSnackbar(
    snackbarHostState: SnackbarHostState,
    message: String,
    event: BookGarriFenEvent
) {
    // Any other event type makes this cast throw.
    event as BookGarriFenEvent.ShowPurchaseFailedErrorToast
    snackbarHostState.showSnackbar("$message:(ErrorCode:${event.errorCode})")
}
