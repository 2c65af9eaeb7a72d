/*
 * Serializable payload holding a scheme string, which defaults to null when omitted.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface

import kotlinx.serialization.Serializable

@Serializable
class WebViewEventScheme(
    val scheme: String? = null,
)
