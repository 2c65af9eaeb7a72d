/*
 * Gson-mapped result for a subscription product list, carrying tag states, hit count, list
 * content, read config and the ordering applied.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.search.SearchResultTagState

data class SubscriptionsListResult(
    @SerializedName("search_tag_state_list")
    val searchTagStateList: List<SearchResultTagState>,
    @SerializedName("product_list_hit_count")
    val productListHitCount: Int,
    @SerializedName("product_list_content")
    val productListContent: ProductListContent,
    val config: ReadProductConfig,
    val sort: SubscriptionsOrdering,
)
