/*
 * Flags whether a new coupon exists and lists unread coupon ids.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class HasNewCoupon(
    @SerializedName("has_new_coupon")
    val hasNewCoupon: Boolean,

    @SerializedName("unread_coupon_ids")
    val unreadCouponIds: List<Int> = emptyList()
)
