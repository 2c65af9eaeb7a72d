/*
 * Appends an Error event carrying the throwable to the pending UI events, keeping earlier events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal fun PurchasedBookshelfViewModel.fetchListErrorHandler(e: Throwable) {
    uiStateFlow.update {
        it.copy(
            events = it.events + PurchasedBookshelfEvent.Error(e)
        )
    }
}
