/*
 * Gson-mapped migration response whose result holds a confirm key, a from value and mappings. Each
 * mapping pairs a new purchased item with the old items it replaces.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

class BookDataMigrationListResponse : ApiResponse {
    /**
     * This is nullable and set only through the constructor, so callers must handle a response
     * without a result.
     */
    @SerializedName("result")
    val result: Result?

    constructor(result: Result?) {
        this.result = result
    }

    data class Result(
        @SerializedName("confirm_key")
        val confirmKey: String,

        @SerializedName("from")
        val fromDt: String,

        val mappings: MutableList<Mapping>
    )

    data class Mapping(
        @SerializedName("new")
        val newItem: PurchaseHistoryWithBuyEpochResponse.PurchasedItem,
        @SerializedName("old")
        val oldItem: Old
    )

    data class Old(
        val items: MutableList<Item>
    )

    data class Item(
        val id: String,
        @SerializedName("book_unique_id")
        val bookUniqueId: String,
        @SerializedName("product_id")
        val productId: String
    )
}
