/*
 * Web view client listener that ignores page start and finish, and routes every received error to
 * reportOpenUrlFailure, which logs it and then calls onFailure and onClose.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.dialog

import android.webkit.WebView
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView

class WebViewClientListener(
    private val onFailure: () -> Unit,
    private val onClose: () -> Unit
) : LineMangaWebView.DefaultWebViewClientListener {
    override fun onPageStarted2(webView: WebView, url: String) {
    }

    override fun onReceivedError2(webView: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        // The error code and the description together form the logged message.
        reportOpenUrlFailure(failingUrl, "errorCode : $errorCode description : $description", onFailure, onClose)
    }

    override fun onPageFinished2(webView: WebView, url: String) {
    }
}
