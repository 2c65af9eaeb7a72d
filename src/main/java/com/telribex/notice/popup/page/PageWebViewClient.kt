/*
 * WebViewClient for PagePopupFullView. When a link is followed it hides that view and hands the
 * URL to LinkUtil, when the main frame fails it reveals the view's errorView, and it shows the
 * given progress bar from page start to page finish.
 */
package com.telribex.notice.popup.page

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.telribex.notice.util.LinkUtil

class PageWebViewClient(private val progressBar: ProgressBar, private val fullView: PagePopupFullView) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        super.shouldOverrideUrlLoading(view, url)
        // handleLink is tried first, and dispatchLink runs only when it returns false.
        view?.let {
            fullView.visibility = View.GONE
            if (!LinkUtil.handleLink(it.context, url)) {
                LinkUtil.dispatchLink(url)
            }
        }
        // Always returns true, so the web view never follows the link itself; a null view only
        // skips the hiding and dispatch.
        return true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Subresource errors are ignored; only a main-frame failure shows the error view.
        if (request?.isForMainFrame == true) fullView.errorView.visibility = View.VISIBLE
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Hidden on every page finish, including loads that ended in an error.
        progressBar.visibility = View.GONE
    }}
