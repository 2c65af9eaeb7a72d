/*
 * Tag-flow search section: a header plus tags read from search_tag_list, with an optional string
 * map from log_context.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

data class SearchComponentTagFlowListSection(
    override val id: String,
    override val type: SearchComponentListSectionType,
    val header: SearchComponentHeaderItem,
    @SerializedName("search_tag_list")
    val searchTagList: List<Tag>,
    @SerializedName("log_context")
    val logContext: Map<String, String>?,
) : SearchComponentListSection
