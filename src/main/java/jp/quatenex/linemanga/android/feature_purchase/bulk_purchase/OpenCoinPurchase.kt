/*
 * Sends a purchase the user cannot afford on to the coin purchase screen. With no network it logs
 * an error and shows the default purchase error dialog. Otherwise it adds a ShowCoinPurchaseScreen
 * event carrying the product, book ids and prices. Both paths clear the bookshelf insert progress
 * dialog in the same state update.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.update

internal suspend fun openCoinPurchase(
    viewModel: BookGarriFenViewModel,
    dialogState: PurchaseConfirmDialogState
) {
    if (!viewModel.networkStater.isConnected()) {
        val exception = Throwable("No network connection.")
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, exception, exception.message)
        viewModel.mutableUiState.update {
            it.copy(
                displayDialog = BookGarriFenDialog.PurchaseDefaultErrorDialog,
                bookShelfInsertProgressDialog = null
            )
        }
        return
    }

    // A null productId becomes an empty string, and ids are joined with commas, so books 12 and 34
    // give "12,34".
    val coinPurchaseScreenData = CoinPurchaseScreenUiState(
        productId = viewModel.productId.orEmpty(),
        bookIdsCSV = dialogState.purchaseBookList.joinToString(",") { it.id.toString() },
        sellingPrice = dialogState.totalSellingPrice,
        ownCoin = dialogState.ownCoin
    )
    // Adding to events rather than replacing the list keeps any events already queued.
    viewModel.mutableUiState.update {
        it.copy(
            events = it.events.plus(
                BookGarriFenEvent.ShowCoinPurchaseScreen(coinPurchaseScreenData)
            ),
            bookShelfInsertProgressDialog = null
        )
    }
}
