/*
 * Appends an Error event for the given throwable and keeps the events already queued.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

internal suspend fun PurchasedBookshelfViewModel.searchWordUpdateError(e: Throwable) {
    uiStateFlow.update {
        it.copy(events = it.events + PurchasedBookshelfEvent.Error(e))
    }
}
