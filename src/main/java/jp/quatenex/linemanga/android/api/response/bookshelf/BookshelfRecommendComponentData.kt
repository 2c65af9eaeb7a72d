/*
 * Gson model for one bookshelf recommendation block: a title, its recommended items, and
 * optionally the source product and the kind of recommendation.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName

data class BookshelfRecommendComponentData(
    @SerializedName("source_product_id") val sourceProductId: String?,
    @SerializedName("source_product_name") val sourceProductName: String?,
    @SerializedName("recommend_type") val recommendType: RecommendType?,
    @SerializedName("component_title") val componentTitle: String,
    @SerializedName("recommendations") val recommendItems: List<BookshelfRecommendItem>
) {
    /**
     * Each constant maps to the JSON string of the same name; Gson leaves recommendType null for a
     * string it does not know.
     */
    enum class RecommendType {
        @SerializedName("RANKING")
        RANKING,

        @SerializedName("SAME_AUTHOR")
        SAME_AUTHOR,

        @SerializedName("ITEM_TO_ITEM")
        ITEM_TO_ITEM
    }
}
