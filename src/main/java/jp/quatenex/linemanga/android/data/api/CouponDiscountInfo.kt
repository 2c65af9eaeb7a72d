/*
 * Holds one coupon discount, read from snake_case JSON fields through Gson, with its type kept as
 * raw text.
 */
package jp.quatenex.linemanga.android.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CouponDiscountInfo (
    @SerializedName("discount_type")
    val rawDiscountType: String,
    @SerializedName("discount_info")
    val discountInfo: Int,
    @SerializedName("discount_info_text")
    val discountInfoText: String?
) : Serializable {
    /**
     * This is recomputed on every read, and any text that matches no type gives UNKNOWN.
     */
    val discountType: CouponDiscountType
        get() = CouponDiscountType.of(rawDiscountType)
}
