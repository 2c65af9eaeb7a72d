/*
 * Gson model pairing zero pass and gift ticket items; couponStatus has no serialized name and
 * defaults to null.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.HasNewCoupon

data class QuickMenu(
    @SerializedName(value = "zero_pass")
    val zeroPass: QuickMenuItem.ZeroPass,
    @SerializedName(value = "gift_ticket")
    val giftTicket: QuickMenuItem.GiftTicket,
    val couponStatus: HasNewCoupon? = null
)
