/*
 * Puts the progress dialog into its purchase state at zero of as many books as are to be bought,
 * then suspends for 100 ms before the caller goes on. The BookGarriFenViewModel extension titles
 * the dialog with the product's series or product name, or an empty string when there is no
 * product, while the PeriodicGarriFenViewModel variant always leaves the title empty.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseProgressDialogState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun BookGarriFenViewModel.startPurchaseProgress(
    purchaseBookList: List<Book>
) {
    mutableUiState.update {
        it.copy(
            bookShelfInsertProgressDialog = BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                PurchaseProgressDialogState(
                    title = it.product?.getSeriesOrProductName().orEmpty(),
                    inProgressCount = 0,
                    totalCount = purchaseBookList.size
                )
            )
        )
    }
    // The pause happens even for an empty list, which gives a dialog at 0 of 0.
    delay(100)
}

/** 購入処理開始時にプログレスダイアログを表示状態にする。 */
private suspend fun startPurchaseProgress(vm: PeriodicGarriFenViewModel, books: List<Book>) {
    vm.mutableUiState.update {
        it.copy(
            bookShelfInsertProgressDialog =
                BookShelfInsertProgressDialogEvent.PurchaseProgressDialog(
                    PurchaseProgressDialogState("", 0, books.size),
                ),
        )
    }
    delay(100)
}
