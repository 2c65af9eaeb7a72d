/*
 * Result of using a charge boost item, read by Gson from boosted_time and remaining_charge_time.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class ChargeBoostItemUseResult(
    @SerializedName("boosted_time")
    val boostedHours: Int,

    @SerializedName("remaining_charge_time")
    val remainingChargeTime: Int
)
