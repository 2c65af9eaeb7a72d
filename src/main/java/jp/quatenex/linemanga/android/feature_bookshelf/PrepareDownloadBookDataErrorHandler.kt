/*
 * Turns a failure while adding the book to the bookshelf into an Error event appended to the UI
 * state's events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

/**
 * ダウンロードする書籍の情報を書籍データとして取得する作業のエラーハンドラです
 */
internal fun PurchasedByIntegratedIdViewModel.prepareDownloadBookDataError(exception: Throwable) {
    mutableUiState.update { state ->
        state.copy(
            events = state.events + PurchasedByIntegratedIdEvent.Error(exception)
        )
    }
}
