/*
 * Adds an Error event for the given throwable to the end of the UI state's events and keeps any
 * events already queued.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal suspend fun PurchasedBookshelfViewModel.updateProgressError(error: Throwable) {
    uiStateFlow.update {
        it.copy(
            events = it.events + PurchasedBookshelfEvent.Error(error)
        )
    }
}
