/*
 * Computes a percentage reward on a sale price, rounding up.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import kotlin.math.ceil

data class RewardInfo(
    @SerializedName("rate") val rate: Int,
    @SerializedName("sales_more_than") val salesMoreThan: Int
) {
    fun calcReward(totalSellingPrice: Int): Int {
        // Rate 5 on price 250 gives 12.5, which ceil rounds to 13.
        return ceil(rate * totalSellingPrice / 100.0).toInt()
    }
}
