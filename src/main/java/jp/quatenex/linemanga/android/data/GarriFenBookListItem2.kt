package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Same keys as GarriFenBookListItem, plus browsed state and the purchase_type string.
 */
data class GarriFenBookListItem2(
    @SerializedName("book_id")
    val bookId: String?,
    @SerializedName("browsed")
    val browsed: Int?,
    @SerializedName("selling_price")
    val sellingPrice: Int?,
    @SerializedName("purchase_type")
    val purchaseType: String
) : Serializable
