/*
 * Carries the single URL for an action that opens a web view.
 */
package jp.quatenex.linemanga.android.data

data class OpenWebViewActionContent(
    val url: String
)
