/*
 * Wraps the view model as a plain function, so a purchase confirmation dialog's confirm action
 * passes its state on to purchase.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState

private class PeriodicGarriFenPurchaseAction(private val viewModel: PeriodicGarriFenViewModel) :
    (PurchaseConfirmDialogState) -> Unit {
    override fun invoke(state: PurchaseConfirmDialogState) {
        viewModel.purchase(state)
    }
}
