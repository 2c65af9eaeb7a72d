/*
 * Ends the purchase progress display: a null exception clears the add-to-bookshelf failure flag,
 * and in every case the dialog switches to its completion state.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import kotlinx.coroutines.flow.update

internal suspend fun BookGarriFenViewModel.finishPurchaseProgress(
    exception: Throwable?
) {
    // The flag is reset only on success, so a failed run leaves it as it was.
    if (exception == null) {
        prefUtils.setGarriFenFailFlagForAddBookshelf(false)
    }
    mutableUiState.update {
        it.copy(
            bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.CompleteBookShelfUpdateDialog
        )
    }
}
