/*
 * Models a V2 search section that holds a title and a list of SearchProduct items, read from the
 * product_list and log_context JSON keys.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

data class SearchComponentNoHeaderActionProductListSectionV2(
    override val id: String,
    override val type: SearchComponentListSectionTypeV2,
    val title: String,
    @SerializedName("product_list")
    val productList: List<SearchProduct>,
    @SerializedName("log_context")
    override val logContext: Map<String, String>?
) : SearchComponentListSectionV2
