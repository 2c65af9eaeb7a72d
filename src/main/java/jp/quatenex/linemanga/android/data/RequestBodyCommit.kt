/*
 * Gson request body for a commit call: a product id, a coinback amount, and optional promotion id,
 * book list and coupon id.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class RequestBodyCommit(
  @SerializedName("product_id")
  val productId: String,
  @SerializedName("bulk_promotion_id")
  val bulkPromotionId: Int?,
  @SerializedName("coinback_amount")
  val coinbackAmount: Int,
  @SerializedName("book_list")
  val bookList: List<GarriFenBookListItem2>?,
  @SerializedName("coupon_id")
  val couponId: Int?
)
