/*
 * Response model for one custom tag's search page. It bundles the tag, its search tag states, a
 * hit count, a product list with its layout type, and a banner. Gson fills these from snake_case
 * keys, and the log context defaults to null.
 */
package jp.quatenex.linemanga.android.data.customtag

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.search.SearchResultTagState

@Immutable
data class CustomTagList(
    @SerializedName("custom_tag") val customTag: CustomTagInfo,
    @SerializedName("search_tag_state_list") val searchTagStateList: List<SearchResultTagState>,
    @SerializedName("product_list_hit_count") val productListHitCount: Int,
    @SerializedName("product_list_content") val customTagProductList: CustomTagProductList,
    val banner: BannerInfo,
    @SerializedName("log_context") val logContext: Map<String, String>? = null,
)
