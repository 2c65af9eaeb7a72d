/*
 * Advances the purchase progress dialog from a pair of counts: it passes the pair's first and
 * second values, in that order, to the current dialog's createState, writes the result back, then
 * suspends 100 ms. Both variants change nothing and return at once when the current dialog is not
 * a PurchaseProgressDialog. Progress reported before the start call, or after the finish step has
 * set the completion dialog, is therefore dropped.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun BookGarriFenViewModel.updatePurchaseProgress(
    purchaseProgress: Pair<Int, Int>
) {
    val progress = mutableUiState.value
        .bookShelfInsertProgressDialog
        .let { event -> event as? BookShelfInsertProgressDialogEvent.PurchaseProgressDialog }
        ?.createState(
            purchaseProgress.first,
            purchaseProgress.second
        )
    // A null progress means no purchase progress dialog is showing, so both the update and the
    // delay are skipped.
    if (progress != null) {
        mutableUiState.update { state ->
            state.copy(
                bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                    progress
                )
            )
        }
        delay(100)
    }
}

/**
 * 購入進捗データ更新処理
 *
 * @param progress 購入進捗データ
 * @param vm 購入処理のViewModel
 */
private suspend fun updatePurchaseProgress(
    progress: Pair<Int, Int>,
    vm: PeriodicGarriFenViewModel,
) {
    // The names here treat the first element as the total and the second as the current count; the
    // extension above passes them to createState in the same order.
    val total = progress.first
    val current = progress.second
    val progressDialog = vm.mutableUiState.value.bookShelfInsertProgressDialog
    val dialog = progressDialog as? BookShelfInsertProgressDialogEvent.PurchaseProgressDialog
    // プログレスダイアログ表示中でなければ何もしない
    val state = dialog?.createState(total, current) ?: return
    vm.mutableUiState.update {
        it.copy(
            bookShelfInsertProgressDialog =
                BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                    state,
                ),
        )
    }
    delay(100)
}
