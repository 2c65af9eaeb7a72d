package jp.quatenex.linemanga.android.feature_bookshelf

import kotlinx.coroutines.flow.update

/**
 * 複数冊削除ダイアログの表示イベントを追加する。
 */
internal fun PurchasedByIntegratedIdPeriodicViewModel.showMultiBooksDeleteDialog() {
    val event = PurchasedByIntegratedIdPeriodicEvent.ShowMultiBooksDeleteDialog
    // Appending the same event twice leaves both entries in the list.
    val events = uiState.value.events + event
    uiState.update { it.copy(events = events) }
}
