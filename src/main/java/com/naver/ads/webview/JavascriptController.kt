package com.naver.ads.webview

import android.content.Context
import android.net.Uri
import android.view.ViewGroup

/**
 * Handles the commands a page sends through custom URL schemes and the page-load event of an
 * ad web view.
 */
abstract class JavascriptController(
    protected val context: Context,
    protected val adWebViewContainer: ViewGroup,
    val adWebView: AdWebView,
) {
    abstract fun handleCommand(uri: Uri)

    abstract fun handlePageLoad()

    open fun destroy() {
    }
}
