/*
 * Search tag mapped by Gson from JSON, with required id and text, and an optional base tag id and
 * log context; it is Serializable so it can be passed whole.
 */
package jp.quatenex.linemanga.android.data.search

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Tag(
    val id: String,

    @SerializedName("base_search_tag_id")
    val baseSearchTagId: String? = null,

    val text: String,

    @SerializedName("log_context")
    val logContext: Map<String, String>? = null
) : Serializable
