/*
 * Ends a bookshelf update by moving the UI state to the completion dialog, whether or not it
 * failed.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import kotlinx.coroutines.flow.update

/**
 * 購入完了時の処理
 *
 * @param e 完了時の例外。正常終了時はnull
 * @param vm 購入処理のViewModel
 */
private fun completeBookShelfUpdate(
    e: Throwable?,
    vm: PeriodicGarriFenViewModel,
) {
    // On error the failure flag keeps its value.
    if (e == null) {
        vm.prefUtils.setGarriFenFailFlagForAddBookshelf(false)
    }
    vm.mutableUiState.update {
        it.copy(
            bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.CompleteBookShelfUpdateDialog,
        )
    }
}
