/*
 * Gson model for a tag search response, with the tag states, the hit count, the product list and
 * optional log context.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.search.SearchResultProductList
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

/**
 * logContext defaults to null, so Kotlin callers may leave it out.
 */
data class NewProductTagResultListResponse(
    @SerializedName("search_tag_state_list")
    val searchTagStateList: List<SearchResultTagState>,
    @SerializedName("product_list_hit_count")
    val productListHitCount: Int,
    @SerializedName("product_list_content")
    val searchResultProductList: SearchResultProductList,
    @SerializedName("log_context")
    val logContext: Map<String, String>? = null
)
