/*
 * Serializable payload pairing a web view event type with an action string.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface

import kotlinx.serialization.Serializable

@Serializable
class DailyBonusGachaWebViewEvent(
    val event: WebViewEventType,
    val action: String,
)
