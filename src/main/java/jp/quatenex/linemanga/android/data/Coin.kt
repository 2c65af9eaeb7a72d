/*
 * Coin balance read by Gson, split into paid, bonus and total counts, with the bonus limit as text
 * and an expiring-soon flag. It can go through Java serialization.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Coin (
    @SerializedName("paid_coin") val paidCoin: Int,
    @SerializedName("bonus_coin") val bonusCoin: Int,
    @SerializedName("total_coin") val totalCoin: Int,
    @SerializedName("bonus_coin_limit") val bonusCoinLimit: String?,
    @SerializedName("is_expired_coin_soon") val isExpiredCoinSoon: Boolean = false
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
         * compatible.
         */
        private const val serialVersionUID = 8533123537641222345L
    }
}
