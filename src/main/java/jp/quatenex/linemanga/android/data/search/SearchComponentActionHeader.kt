/*
 * Header item that pairs its title with an action and optional action text and log context; it
 * overrides type and title from SearchComponentHeaderItem.
 */
package jp.quatenex.linemanga.android.data.search

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class SearchComponentActionHeader(
    override val type: String,
    override val title: String,
    val action: SearchComponentAction,
    @SerializedName("action_text")
    val actionText: String?,
    @SerializedName("log_context")
    val logContext: Map<String, String>?
) : SearchComponentHeaderItem
