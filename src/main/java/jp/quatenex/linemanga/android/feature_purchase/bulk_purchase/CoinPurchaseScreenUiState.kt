/*
 * State for the coin-purchase screen. shortage is fixed at construction and is negative when
 * ownCoin exceeds sellingPrice.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

data class CoinPurchaseScreenUiState(
    val productId: String,
    val bookIdsCSV: String,
    val sellingPrice: Int,
    val ownCoin: Int,
) {
    val shortage: Int = sellingPrice - ownCoin
}
