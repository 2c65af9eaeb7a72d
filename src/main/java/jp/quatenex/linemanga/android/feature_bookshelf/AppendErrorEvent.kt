/*
 * Adds an error event to the end of the UI state's event list, keeping any events already queued.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal suspend fun PurchasedBookshelfViewModel.appendErrorEvent(error: Throwable) {
    uiStateFlow.update { uiState -> uiState.copy(events = uiState.events.plus(PurchasedBookshelfEvent.Error(error))) }
}
