/*
 * Holds one failed reservation as a Java-serializable record whose fields Gson maps to snake_case
 * JSON keys. It can also be built from the older failed record type. Its derived property lists
 * the book ids found in bookList.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LocalReserveGarriFen2Failed(
    @SerializedName("product_id") val productId: String,
    @SerializedName("book_list") val bookList: List<GarriFenBookListItem>?,
    @SerializedName("promotion_id") val promotionId: Int?,
    @SerializedName("bulk_purchase_id_map") val garriFenId: Map<String, Int>?,
    @SerializedName("is_periodic") val isPeriodic: Boolean?
) : Serializable {
    /**
     * Old records carry no id map, so garriFenId is null and isPeriodic is false.
     */
    constructor(localReserveGarriFenFailed: LocalReserveGarriFenFailed) : this(
        localReserveGarriFenFailed.productId,
        localReserveGarriFenFailed.bookList,
        localReserveGarriFenFailed.promotionId,
        garriFenId = null,
        false
    )

    /**
     * This is rebuilt on every read. A null bookList gives an empty list, and items with a null
     * bookId are skipped, so items with ids "a" and null give ["a"].
     */
    val failedBookIdList: List<String>
        get() = if (bookList != null) {
            ArrayList<String>().apply {
                for (item in bookList) {
                    if (item.bookId != null) {
                        add(item.bookId)
                    }
                }
            }
        } else {
            listOf()
        }
}
