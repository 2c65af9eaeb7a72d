/*
 * Holds the top-level Gson model of a read-product list response: search tag states, total hit
 * count, listed content, deletion config and the ordering in effect. @Immutable lets Compose treat
 * instances as stable.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

@Immutable
data class ReadProductListResult(
    @SerializedName("search_tag_state_list") val searchTagStateList: List<SearchResultTagState>,
    @SerializedName("product_list_hit_count") val productListHitCount: Int,
    @SerializedName("product_list_content") val productListContent: ProductListContent,
    val config: ReadProductConfig,
    val sort: ReadHistoryOrdering,
)
