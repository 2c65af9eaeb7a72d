/*
 * One batch of search products for a custom tag, with a nullable continuation cursor and a UiType
 * that picks the grid or list layout.
 */
package jp.quatenex.linemanga.android.data.customtag

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.search.SearchProduct

@Immutable
data class CustomTagProductList(
    @SerializedName("continuation_cursor") val continuationCursor: String?,
    @SerializedName("product_list") val productList: List<SearchProduct>,
    @SerializedName("ui_type") val uiType: UiType
)
