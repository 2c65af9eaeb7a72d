/*
 * Appends a PrepareDownloadBookDataComplete event for the item to the UI state's events, with copy
 * leaving every other state field unchanged.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.update

/**
 * ダウンロードする書籍のデータ準備が完了した場合のコレクターです
 *
 * @param item 書籍の情報
 */
internal fun PurchasedByIntegratedIdViewModel.prepareDownloadBookDataCompleted(item: BookShelfItem) {
    mutableUiState.update { state ->
        state.copy(
            events = state.events + PurchasedByIntegratedIdEvent.PrepareDownloadBookDataComplete(item)
        )
    }
}
