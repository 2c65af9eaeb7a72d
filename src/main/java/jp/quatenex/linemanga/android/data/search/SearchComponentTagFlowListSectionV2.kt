/*
 * Version 2 tag-flow section: same JSON keys, but typed by SearchComponentListSectionTypeV2, and
 * logContext overrides the V2 interface.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

data class SearchComponentTagFlowListSectionV2(
    override val id: String,
    override val type: SearchComponentListSectionTypeV2,
    val header: SearchComponentHeaderItem,
    @SerializedName("search_tag_list")
    val searchTagList: List<Tag>,
    @SerializedName("log_context")
    override val logContext: Map<String, String>?,
) : SearchComponentListSectionV2
