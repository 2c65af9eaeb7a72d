/*
 * Request body that registers a product's book list with an optional promotion id and a total coin
 * count.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class RequestBodyRegisterGarriFenList(
	@SerializedName("product_id")
	val productId: String,

	@SerializedName("book_list")
	val bookList: List<GarriFenBookListItem>?,

	@SerializedName("promotion_id")
	val promotionId: Int?,

	@SerializedName("total_coin")
	val totalCoin: Int,
)
