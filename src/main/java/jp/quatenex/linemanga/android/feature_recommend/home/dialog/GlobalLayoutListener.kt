/*
 * Once, on the first layout pass, sets the web view's initial scale from a dialog height read
 * through sizeSource's resources, then loads the URL through loadUrlIfAllowed. The lambda passed
 * alongside builds and invokes a DeferredAction from the URL, 8 and both callbacks.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.dialog

import android.view.ViewTreeObserver
import analytics.logging.DeferredAction
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView

class GlobalLayoutListener(
    private val webView: LineMangaWebView,
    private val sizeSource: LineMangaWebView,
    private val url: String,
    private val onFailure: () -> Unit,
    private val onClose: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first stops the scaling and loading from repeating on every later
        // layout pass.
        webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        webView.setInitialScaleToFitHeight(sizeSource.resources.getDimensionPixelSize(R.dimen.mission_event_dialog_height))
        webView.loadUrlIfAllowed(
            url,
            { DeferredAction(url, 8, onFailure, onClose).invoke() }
        )
    }
}
