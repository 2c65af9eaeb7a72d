/*
 * Gson-mapped search component action that carries its type plus the tag id read from
 * search_tag_id.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

data class SearchComponentTagResultListAction(
    override val type: String,
    @SerializedName("search_tag_id")
    val searchTagId: String
) : SearchComponentAction
