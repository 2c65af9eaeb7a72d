/*
 * Queues a delete-confirmation event for one book by appending it to the UI state's events.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.update

/**
 * 削除確認ダイアログ表示イベントを追加する。
 */
internal fun PurchasedByIntegratedIdPeriodicViewModel.showDeleteBookDialog(bookShelfItem: BookShelfItem) {
    val event = PurchasedByIntegratedIdPeriodicEvent.ShowDeleteBookDialog(bookShelfItem)
    // Appends at the end, so events already pending keep their order ahead of this one.
    val events = _uiState.value.events + event
    _uiState.update { it.copy(events = events) }
}
