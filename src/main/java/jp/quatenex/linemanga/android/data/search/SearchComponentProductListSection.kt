/*
 * Search section holding a titled product list, read from snake_case JSON keys through Gson; the
 * log context map may be null.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

data class SearchComponentProductListSection(
    override val id: String,
    override val type: SearchComponentListSectionType,
    val title: String,
    @SerializedName("product_list")
    val productList: List<SearchProduct>,
    @SerializedName("log_context")
    val logContext: Map<String, String>?,
) : SearchComponentListSection
