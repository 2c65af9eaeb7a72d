/*
 * Opens the coin purchase screen from a confirmed purchase dialog state. Without a network
 * connection, it logs an error and replaces the confirm dialog with the default purchase error
 * dialog. Otherwise it builds the coin screen state from the dialog's books, price and coins, and
 * queues an event to show it.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.flow.update

internal class PeriodicGarriFenViewModelOpenCoinPurchase1(
    val viewModel: PeriodicGarriFenViewModel,
    val purchaseState: PurchaseConfirmDialogState,
) {
    suspend operator fun invoke() {
        if (!viewModel.networkStater.isConnected) {
            val e = Throwable("No network connection.")
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, e.message)
            viewModel.mutableUiState.update {
                it.copy(
                    displayDialog = PeriodicGarriFenDialog.PurchaseDefaultErrorDialog,
                    showingPurchaseConfirmDialogState = null,
                )
            }
            return
        }
        val state = CoinPurchaseScreenUiState(
            productId = viewModel.productId,
            bookIdsCSV = purchaseState.purchaseBookList
                .joinToString(",") {
                    it.id
                },
            sellingPrice = purchaseState.totalSellingPrice,
            ownCoin = purchaseState.ownCoin,
        )

        // Closes the confirm dialog and queues the navigation event in one atomic update.
        viewModel.mutableUiState.update {
            it.copy(
                showingPurchaseConfirmDialogState = null,
                events = it.events + PeriodicGarriFenEvent.ShowCoinPurchaseScreen(state),
            )
        }
    }
}
