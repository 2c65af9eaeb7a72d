/*
 * Gson-mapped coin-back terms that compute a reward for a given price and classify its timing and
 * coin type.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

import java.util.Date

data class PeriodicCoinBack(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("rate")
    val rate: Int,
    @SerializedName("purchase_type")
    val purchaseType: PeriodicCoinBackPurchaseType?,
    @SerializedName("information_text")
    val informationText: String,
    @SerializedName("coinback_at")
    val coinBackAt: Date?,
    @SerializedName("usable_coin_type")
    val usableCoinType: UsableCoinType?
) {

    /**
     * A positive fixed amount wins; otherwise rate is a percent rounded up, e.g. price 150 at rate
     * 3 gives ceil(4.5) = 5.
     */
    fun coinbackAmount(sellingPrice: Int): Int {
        return if (amount > 0) {
            amount
        } else {
            kotlin.math.ceil(sellingPrice * rate / 100.0).toInt()
        }
    }

    /**
     * True whenever any coin-back date is present, whatever that date is.
     */
    val isCoinBackLate: Boolean
        get() = coinBackAt != null

    val isPaidOnlyCoinBack: Boolean
        get() = usableCoinType == UsableCoinType.PAID
}
