package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseProgressDialogState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun BookGarriFenViewModel.startPurchaseProgress(
    purchaseBookList: List<Book>
) {
    // Progress starts at 0 of the list size. A null product gives an empty name.
    mutableUiState.update {
        it.copy(
            bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                PurchaseProgressDialogState(
                    productName = it.product?.getSeriesOrProductName().orEmpty(),
                    currentPurchaseIndex = 0,
                    maxValue = purchaseBookList.size
                )
            )
        )
    }
    // Suspends 100 ms after the dialog change, before the caller goes on.
    delay(100)
}
