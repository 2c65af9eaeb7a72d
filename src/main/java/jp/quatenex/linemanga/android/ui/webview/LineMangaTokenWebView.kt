/*
 * A WebView that adds a token header when loading https URLs whose host matches one of the domain
 * regular expressions stored in preferences. loadUrl parses the URL and tests its host against
 * each pattern in turn. On a match, it loads through the overload that takes headers and sends
 * X-LINE-MANGA-TOKEN if a non-empty token is stored. Otherwise it uses the plain WebView load.
 */
package jp.quatenex.linemanga.android.ui.webview

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import timber.log.Timber

@StabilityInferred(parameters = 0)
class LineMangaTokenWebView : WebView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun loadUrl(url: String) {
        var addManagaToken = false
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            // Only the https scheme is checked, so http URLs and URLs without a scheme never get
            // the header.
            if ("https" == uri.scheme) {
                val host = uri.host
                if (host != null) {
                    val lineMangaDomain = PrefUtils.getInstance(context).getLineMangaDomain()
                    if (CollectionUtils.isNotEmpty(lineMangaDomain)) {
                        for (domainPattern in lineMangaDomain) {
                            try {
                                val pattern = domainPattern.toRegex()
                                if (pattern.matches(host)) {
                                    addManagaToken = true
                                    break
                                }
                            } catch (e: Exception) {
                                // A malformed pattern is logged and skipped, so the remaining
                                // patterns are still tried.
                                Timber.e(e)
                            }
                        }
                    }
                }
            }
        }
        if (addManagaToken) {
            val headers = LinkedHashMap<String, String>()
            val token = PrefUtils.getInstance(context).lineMangaToken;
            if (token != null && !TextUtils.isEmpty(token)) {
                headers["X-LINE-MANGA-TOKEN"] = token
            }
            headers.putAll(emptyList<Pair<String, String>>())
            // This calls WebView's two-argument loadUrl rather than this override. A matching host
            // with no stored token still loads here, with empty headers.
            loadUrl(url, headers)
        } else {
            super.loadUrl(url)
        }
    }
}
