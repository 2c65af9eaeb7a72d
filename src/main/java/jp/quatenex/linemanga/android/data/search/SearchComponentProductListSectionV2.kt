/*
 * Version 2 product section: a header item replaces the title, and logContext fulfils the
 * SearchComponentListSectionV2 contract.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

data class SearchComponentProductListSectionV2(
    override val id: String,
    override val type: SearchComponentListSectionTypeV2,
    val header: SearchComponentHeaderItem,
    @SerializedName("product_list")
    val productList: List<SearchProduct>,
    @SerializedName("log_context")
    override val logContext: Map<String, String>?,
) : SearchComponentListSectionV2
