/*
 * Groups one product's books for a promotion calculation. The bulk promotion id is optional and
 * defaults to null when built from Kotlin.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class PromotionCalculationBookList(
  @SerializedName("product_id") val productId: String,
  @SerializedName("bulk_promotion_id") val bulkPromotionId: Int? = null,
  @SerializedName("book_list") val bookList: List<PromotionCalculationBook>,
)
