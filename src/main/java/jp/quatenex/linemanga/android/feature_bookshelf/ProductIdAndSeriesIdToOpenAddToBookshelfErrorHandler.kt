/*
 * Turns a failure while fetching the IDs for adding to the bookshelf into an Error event appended
 * to the UI state's events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

/**
 * 本棚追加に必要な書籍の情報を取得する際のエラーハンドラです
 */
internal fun PurchasedByIntegratedIdViewModel.productIdAndSeriesIdToOpenAddToBookshelfError(exception: Throwable) {
    mutableUiState.update { state ->
        state.copy(
            events = state.events + PurchasedByIntegratedIdEvent.Error(exception)
        )
    }
}
