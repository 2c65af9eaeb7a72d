/*
 * Pairs a book id with its coupon sale price, as matched by CouponInfo's price lookups.
 */
package jp.quatenex.linemanga.android.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DiscountBook(
    @SerializedName("book_id")
    val bookId: String,
    @SerializedName("discount_price")
    val discountPrice: Int
) : Serializable
