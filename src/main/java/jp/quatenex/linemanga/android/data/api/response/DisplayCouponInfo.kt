/*
 * Gson maps a coupon's id, discount price and display text from JSON; Serializable lets instances
 * pass through Java serialization.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DisplayCouponInfo(
        @SerializedName("id")
        val id: Int,
        @SerializedName("discount_price")
        val discountPrice: Int,
        @SerializedName("discount_info_text")
        val discountInfoText: String
) : Serializable
