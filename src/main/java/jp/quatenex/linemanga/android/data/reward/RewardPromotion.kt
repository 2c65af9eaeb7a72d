/*
 * Holds promotion data deserialized from snake_case keys, with two checks: whether the promotion
 * is active now, and whether a purchase total meets its minimum price.
 */
package jp.quatenex.linemanga.android.data.reward

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.Instant
import jp.quatenex.linemanga.android.data.utils.DateUtil

@Immutable
data class RewardPromotion(
    @JvmField
    @SerializedName("promotion_end_at")
    val permitEnd: Instant?,
    @JvmField
    @SerializedName("title")
    val title: String?,
    @JvmField
    @SerializedName("reward")
    val reward: Int,
    @JvmField
    @SerializedName("selling_price_min")
    val sellingPriceMin: Int?,
    @JvmField
    @SerializedName("detail_text")
    val detailText: String?,
) : Serializable {

    /**
     * True only when the reward is positive and the end instant is set and still after now; a
     * reward of 0 or a null end gives false.
     */
    fun isAvailable(): Boolean {
        return reward > 0 && permitEnd?.isAfter(DateUtil.getInstantNow()) == true
    }

    /**
     * No minimum means any total passes, and a minimum of 0 or below never passes; with a minimum
     * of 500, totals of 500 or more pass.
     */
    fun isMetMinimumSellingPrice(totalSellingPrice: Int): Boolean {
        return sellingPriceMin == null || sellingPriceMin in 1..totalSellingPrice
    }
}
