package jp.quatenex.linemanga.android.feature_purchase.billing

/**
 * Sealed, so a when over these events can be exhaustive, and any new subtype must be handled
 * there.
 */
sealed class CoinPurchaseEvent {
    data class ShowChargeMessageDialog(val message: String) : CoinPurchaseEvent()
    data class SendCoinPurchase(val coinPrice: Double) : CoinPurchaseEvent()
    data class SendFirstCoinPurchase(val coinPrice: Double) : CoinPurchaseEvent()
    data class ReserveRequestSucceeded(val coinID: String, val orderID: String) : CoinPurchaseEvent()
    object ReserveRequestFailed : CoinPurchaseEvent()
    object ReserveIOFailed : CoinPurchaseEvent()
    data class Error(val throwable: Throwable) : CoinPurchaseEvent()
}
