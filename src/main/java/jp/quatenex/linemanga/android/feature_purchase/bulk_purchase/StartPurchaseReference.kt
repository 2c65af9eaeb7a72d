/*
 * Exposes the view model's purchase call as a function value that passes the confirm dialog state
 * through unchanged.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState

class StartPurchaseReference(
    private val viewModel: BookGarriFenViewModel
) : (PurchaseConfirmDialogState) -> Unit {
    override fun invoke(dialogState: PurchaseConfirmDialogState) {
        viewModel.purchase(dialogState)
    }
}
