/*
 * One book's id, selling price and purchase type, read from snake_case JSON keys for a promotion
 * calculation.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class PromotionCalculationBook(
  @SerializedName("book_id") val bookId: String,
  @SerializedName("selling_price") val sellingPrice: Int,
  @SerializedName("purchase_type") val purchaseType: PurchaseType,
)
