/*
 * Intercepts URL loads in the web view. Analytics scheme URLs are consumed by
 * JsonAnalyticsSchemeParser. The first other URL goes to onUrl, and onSchemeMatch is also called
 * if that URL starts with the app's scheme string. The caller-owned handled flag records that a
 * URL has already been passed on.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.dialog

import android.text.TextUtils
import android.webkit.WebView
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import jp.quatenex.linemanga.android.ui_core.ui.webview.jsinterface.JsonAnalyticsSchemeParser
import kotlin.jvm.internal.Ref

class WebViewUrlLoadingListener(
    private val webView: LineMangaWebView,
    private val handled: Ref.BooleanRef,
    private val onUrl: (url: String) -> Unit,
    private val onSchemeMatch: () -> Unit
) : LineMangaWebView.ShouldOverrideUrlLoadingListener {
    override fun shouldOverrideUrlLoading2(webView: WebView, url: String): Boolean {
        if (JsonAnalyticsSchemeParser.handleAnalyticsScheme(this.webView.context, url, null, null)) {
            return true
        }

        // Only the first other URL is passed on; later loads are swallowed.
        if (handled.element) {
            return true
        }

        onUrl(url)
        handled.element = true

        if (!TextUtils.isEmpty(url) && url.startsWith(webView.context.getString(R.string.scheme))) {
            this.onSchemeMatch()
        }

        // Every branch returns true, so each URL is reported as handled.
        return true
    }
}
