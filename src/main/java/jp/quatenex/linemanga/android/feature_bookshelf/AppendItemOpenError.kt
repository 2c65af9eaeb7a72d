/*
 * Appends an Error event wrapping the throwable to the UI state's events, keeping any events
 * already queued.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal suspend fun PurchasedByIntegratedIdViewModel.appendItemOpenError(e: Throwable) {
    _uiState.update { current ->
        current.copy(events = current.events + PurchasedByIntegratedIdEvent.Error(e))
    }
}
