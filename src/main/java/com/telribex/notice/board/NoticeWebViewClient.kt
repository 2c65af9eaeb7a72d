package com.telribex.notice.board

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.telribex.notice.util.LinkUtil

/**
 * The web view client of the notice board: http(s) pages load in the board, other links go to
 * LinkUtil, and a failed main page shows the fragment's error view.
 */
open class NoticeWebViewClient : WebViewClient() {

    private var impl: WebViewFragmentImpl? = null

    fun setImpl(nbi: WebViewFragmentImpl) {
        impl = nbi
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val scheme = android.net.Uri.parse(url).scheme
        if ("http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)) {
            return false
        }
        LinkUtil.openLink(view.context, url)
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            impl?.errorView?.visibility = View.VISIBLE
        }
    }
}
