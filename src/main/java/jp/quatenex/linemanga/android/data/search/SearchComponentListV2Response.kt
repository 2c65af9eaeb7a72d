/*
 * Has the same JSON shape as the V1 reply, but holds V2 sections, and each of those also carries
 * its own optional log context.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

data class SearchComponentListV2Response(
    @SerializedName("component_list")
    val componentList: List<SearchComponentListSectionV2>,
    @SerializedName("log_context")
    val logContext: Map<String, String>?,
    @SerializedName("continuation_cursor")
    val continuationCursor: String?,
)
