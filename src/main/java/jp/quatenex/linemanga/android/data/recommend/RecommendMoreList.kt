/*
 * Holds one "more" recommendation list as Gson reads it from JSON. SerializedName maps the
 * snake_case keys onto these properties; title has no annotation, so its key is the property name
 * itself.
 */
package jp.quatenex.linemanga.android.data.recommend

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.search.SearchResultTagState

@Immutable
data class RecommendMoreList(
    val title: String,
    @SerializedName("sort_types")
    val sortTypes: List<SortType>,
    @SerializedName("search_tag_state_list")
    val searchTagStateList: List<SearchResultTagState>,
    @SerializedName("product_list_hit_count")
    val productListHitCount: Int,
    @SerializedName("product_list_content")
    val productListContent: RecommendMoreListContent,
    @SerializedName("log_context")
    val logContext: Map<String, String>? = null,
)
