/*
 * Serializable payload that carries only a web view event type.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface

import kotlinx.serialization.Serializable

@Serializable
class WebViewEvent(
    val event: WebViewEventType
)
