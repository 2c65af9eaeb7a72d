/*
 * Reasons an ad web view fails, each with a message. AdWebView reports the first three from its
 * client callbacks.
 */
package com.naver.ads.webview

/** Why an ad web view failed. */
enum class AdWebViewErrorCode(val message: String) {
    FAILED_TO_LOAD("Failed to load the ad markup."),
    RENDER_PROCESS_GONE_WITH_CRASH("The web view render process crashed."),
    RENDER_PROCESS_GONE_UNSPECIFIED("The web view render process is gone."),
    WEBVIEW_NOT_AVAILABLE("WebView is not available.")
}
