package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

/**
 * 複数冊削除ダイアログの表示イベントを追加する。
 */
internal fun PurchasedByIntegratedIdPeriodicViewModel.showMultiBooksDeleteDialog() {
    val event = PurchasedByIntegratedIdPeriodicEvent.ShowMultiBooksDeleteDialog
    // Appending the same event twice leaves both entries in the list.
    val events = _uiState.value.events + event
    _uiState.update { it.copy(events = events) }
}

/**
 * The same event for the book tab: appends the multi-book delete dialog event.
 */
internal fun PurchasedByIntegratedIdBookViewModel.showMultiBooksDeleteDialog() {
    mutableUiState.update { it.copy(events = it.events + PurchasedByIntegratedIdBookEvent.ShowMultiBooksDeleteDialog) }
}
