/*
 * Gson model for a tag search reply, holding the chosen base tag, a state per related tag, the hit
 * count and one page of product content.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.search.SearchResultProductList
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

data class SearchTagResultListResponse(
    @SerializedName("base_search_tag")
    val baseSearchTag: SearchResultTag,

    @SerializedName("search_tag_state_list")
    val searchTagStateList: List<SearchResultTagState>,

    @SerializedName("product_list_hit_count")
    val productListHitCount: Int,

    @SerializedName("product_list_content")
    val searchResultProductList: SearchResultProductList,

    @SerializedName("log_context")
    val logContext: Map<String, String>? = null
)
