/*
 * Describes one bookshelf recommendation block that Gson reads: a required title, optional
 * recommended items, and the optional source product and kind behind them.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class BookshelfRecommendComponentData(

    @SerializedName("source_product_id")
    val sourceProductId: String?,

    @SerializedName("source_product_name")
    val sourceProductName: String?,

    @SerializedName("recommend_type")
    val recommendType: RecommendType?,

    @SerializedName("component_title")
    val componentTitle: String,

    @SerializedName("recommendations")
    val recommendItems: List<BookshelfRecommendItem>?

) {

    /**
     * Gson matches recommend_type values to these constant names.
     */
    enum class RecommendType {
        RANKING,
        SAME_AUTHOR,
        ITEM_TO_ITEM
    }
}
