/*
 * Leaves the bulk purchase flow for coin top-up. The current dialog is dismissed, then
 * CoinPurchaseActivity is started from the activity with the state's product id, bookIdsCSV,
 * shortage, selling price and own coin count. Every kind does the same.
 */
package app.garrifen

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.CoinPurchaseScreenUiState
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity

// Opens the coin purchase screen for the given purchase state.
internal class GarriFenCoinAction(private val activity: GarriFenActivity, private val kind: Int) : Function1<CoinPurchaseScreenUiState, Unit> {
    override fun invoke(it: CoinPurchaseScreenUiState) {
        when (kind) {
            0 -> {
                activity.dismissDialog()
                CoinPurchaseActivity.start(activity,
                    it.productId,
                    it.bookIdsCSV,
                    it.shortage,
                    it.sellingPrice,
                    it.ownCoin)
            }

            else -> {
                activity.dismissDialog()
                CoinPurchaseActivity.start(activity,
                    it.productId,
                    it.bookIdsCSV,
                    it.shortage,
                    it.sellingPrice,
                    it.ownCoin)
            }
        }
    }
}
