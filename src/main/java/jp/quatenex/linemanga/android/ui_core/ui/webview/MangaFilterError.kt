/*
 * A serializable error shape with a required cause and an optional message.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import kotlinx.serialization.Serializable

@Serializable
data class MangaFilterError(
    val cause: String,
    val message: String? = null
)
