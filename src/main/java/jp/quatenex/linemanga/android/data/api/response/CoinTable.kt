/*
 * Holds popular and regular coin items, a coin-purchased flag and an optional coin bonus.
 */
package jp.quatenex.linemanga.android.data.api.response

import jp.quatenex.linemanga.android.data.BillingCoinItem

data class CoinTable(
    val popularItems: List<BillingCoinItem>,
    val items: List<BillingCoinItem>,
    val isCoinPurchased: Boolean,
    val coinBonus: Int?
)
