package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun BookGarriFenViewModel.updatePurchaseProgress(
    purchaseProgress: Pair<Int, Int>
) {
    // Only a dialog that is already a PurchaseProgressDialog is advanced. With any other dialog or
    // none, state is untouched and there is no delay.
    val progress = mutableUiState.value
        .bookShelfInsertProgressDialog
        .let { event -> event as? BookShelfInsertProgressDialogEvent.PurchaseProgressDialog }
        ?.createState(
            purchaseProgress.first,
            purchaseProgress.second
        )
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
