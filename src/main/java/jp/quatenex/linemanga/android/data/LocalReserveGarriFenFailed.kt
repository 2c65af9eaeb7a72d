/*
 * Gson-mapped record of one failed reservation, keyed by product_id; book_list and promotion_id
 * may be absent and then arrive as null.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalReserveGarriFenFailed(
	@SerializedName("product_id") val productId: String,
	@SerializedName("book_list") val bookList: List<GarriFenBookListItem>?,
	@SerializedName("promotion_id") val promotionId: Int?
) : Serializable
