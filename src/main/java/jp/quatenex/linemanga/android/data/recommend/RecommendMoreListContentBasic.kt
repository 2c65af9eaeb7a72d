/*
 * Gson-mapped recommend list page that carries its products and passes the paging cursor and type
 * up to the RecommendMoreListContent base.
 */
package jp.quatenex.linemanga.android.data.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.ProductItem

data class RecommendMoreListContentBasic(
    @SerializedName("continuation_cursor") override val continuationCursor: String?,
    @SerializedName("type") override val type: RecommendMoreListType,
    @SerializedName("product_list") val productList: List<ProductItem>
) : RecommendMoreListContent(continuationCursor, type)
