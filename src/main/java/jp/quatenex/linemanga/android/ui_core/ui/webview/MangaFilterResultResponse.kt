/*
 * Models a serializable result reply where only result is required, and id, action and error
 * default to null.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MangaFilterResultResponse(
    @SerialName("id") val id: String? = null,
    val action: String? = null,
    val result: String,
    val error: MangaFilterError? = null,
)
