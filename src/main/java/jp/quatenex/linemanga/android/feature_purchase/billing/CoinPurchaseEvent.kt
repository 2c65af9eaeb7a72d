/*
 * Defines the closed set of coin-purchase events; being sealed, a when over them can be exhaustive
 * without an else branch.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import jp.quatenex.linemanga.android.data.BillingItem

sealed class CoinPurchaseEvent {
    data class ShowChargeMessageDialog(val message: String) : CoinPurchaseEvent()
    data class SendCoinPurchase(val item: BillingItem) : CoinPurchaseEvent()
    data class SendFirstCoinPurchase(val item: BillingItem) : CoinPurchaseEvent()
    /**
     * Pairs the purchased item with the reserve response, kept as raw text.
     */
    data class ReserveRequestSucceeded(val purchaseItem: BillingItem, val reserveResult: String) : CoinPurchaseEvent()
    /**
     * These failures carry no data, so one shared object serves each.
     */
    object ReserveRequestFailed : CoinPurchaseEvent()
    object ReserveIOFailed : CoinPurchaseEvent()
    data class Error(val throwable: Throwable) : CoinPurchaseEvent()
}
