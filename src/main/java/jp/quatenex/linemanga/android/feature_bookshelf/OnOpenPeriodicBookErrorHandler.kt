/*
 * Appends an Error event with the exception from the periodic book fetch, keeping earlier queued
 * events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

/**
 * 定期刊行物の情報を取得する際のエラーハンドラです
 */
internal fun PurchasedByIntegratedIdViewModel.onOpenPeriodicBookError(exception: Throwable) {
    mutableUiState.update { state ->
        state.copy(
            events = state.events + PurchasedByIntegratedIdEvent.Error(exception)
        )
    }
}
