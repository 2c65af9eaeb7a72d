/*
 * Serializable payload holding clipboard text, which defaults to null when omitted.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface

import kotlinx.serialization.Serializable

@Serializable
class WebViewEventClipboard(
    val text: String? = null,
)
