/*
 * Gson-mapped model of the next unread book, including which charge methods it allows. The raw
 * periodic_charge_type integer is converted to a PeriodicChargeType on every read, and the three
 * public flags delegate to that enum.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf

import com.google.gson.annotations.SerializedName

data class NextUnreadBook(
    @SerializedName("periodic_charge_type") val periodicChargeIntType: Int,
    @SerializedName("allow_charge_by_zero_pass") val allowChargeByZeroPass: Boolean,
    @SerializedName("allow_charge_by_gift_ticket") val allowChargeByGiftTicket: Boolean,
    @SerializedName("allow_charge_by_video_reward") val allowChargeByVideoReward: Boolean,
    @SerializedName("type") val type: String?,
    @SerializedName("id") val id: String?,
) {
    /**
     * Recomputed on each access. An unknown integer such as 7 maps to NONE, so isCharge,
     * isFreeOrCharge and isPreview all read false.
     */
    private val periodicChargeType: PeriodicChargeType
        get() = PeriodicChargeType.of(periodicChargeIntType)

    val isCharge: Boolean
        get() = periodicChargeType.isCharge
    val isFreeOrCharge: Boolean
        get() = periodicChargeType.isFreeOrCharge
    val isPreview: Boolean
        get() = periodicChargeType.isPreview
}
