/*
 * Maps a V1 search reply's snake_case JSON keys onto an ordered section list, an optional
 * log-context map and an optional continuation cursor.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

data class SearchComponentListV1Response(
    @SerializedName("component_list")
    val componentList: List<SearchComponentListSection>,
    @SerializedName("log_context")
    val logContext: Map<String, String>?,
    @SerializedName("continuation_cursor")
    val continuationCursor: String?,
)
