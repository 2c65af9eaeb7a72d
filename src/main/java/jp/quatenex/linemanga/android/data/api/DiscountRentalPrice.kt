/*
 * Pairs a book id with its coupon-discounted rental price, which CouponInfo's rental price lookup
 * reads.
 */
package jp.quatenex.linemanga.android.data.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DiscountRentalPrice(
    @SerializedName("book_id")
    val bookId: String,

    @SerializedName("discount_rental_price")
    val discountRentalPrice: Int
) : Serializable
