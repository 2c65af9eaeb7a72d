/*
 * Carries out one web-page request for MangaFilter, chosen by actionId. 0 shares a Base64 image, 1
 * shares text through the system share sheet, and any other value copies text to the clipboard.
 * The image case hands its work to MangaFilterShareImageBase64 on the WebView's lifecycle scope
 * with the filter's dispatcher. The two text cases reply on port directly.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.WebMessagePort
import androidx.core.app.ShareCompat
import kotlinx.coroutines.launch

class MangaFilterMessageTask(
    private val filter: MangaFilter,
    private val request: MangaFilterMessageRequest,
    private val port: WebMessagePort,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                filter.webViewWrapper?.let { webView ->
                    val imageBase64 = request.payload?.data ?: return@let
                    val lifecycleScope = webView.lifecycleScope ?: return@let
                    lifecycleScope.launch(filter.dispatcher) {
                        MangaFilterShareImageBase64(
                            filter,
                            imageBase64,
                            webView,
                            request,
                            port
                        ).invoke()
                    }
                }
            }
            1 -> {
                val webView = filter.webViewWrapper ?: return
                val text = request.payload?.data
                ShareCompat.IntentBuilder(webView.context)
                    .setChooserTitle(null)
                    .setType("text/plain")
                    .setText(text)
                    .startChooser();
                // The reply is posted as soon as the chooser starts, whether or not the user
                // shares anything.
                port.postMessage(MangaFilter.buildWebMessage(request));
            }
            else -> {
                val webView = filter.webViewWrapper ?: return
                val text = request.payload?.data
                // Without text the clipboard is left as it is, yet the reply below is still sent.
                text?.let {
                    val clipboardManager =
                        webView.context.getSystemService(Context.CLIPBOARD_SERVICE)
                                as? ClipboardManager
                    val clipData = ClipData.newPlainText("", it)
                    clipboardManager?.setPrimaryClip(clipData)
                }
                port.postMessage(MangaFilter.buildWebMessage(request))
            }
        }
    }
}
