/*
 * Web view base that sends URL navigation to the subclass's shouldOverrideUrlLoading and turns
 * page and render-process events into listener calls. The client is installed in init, so a
 * subclass that sets its own webViewClient replaces this routing. destroyInternal clears the
 * listener.
 */
package com.naver.ads.webview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.naver.ads.util.ClickHandler

/** Web view that shows ad markup and reports page load, failures, clicks and commands to its listener. */
abstract class AdWebView(
    context: Context,
    val renderingOptions: AdWebViewRenderingOptions
) : BaseWebView(context) {

    interface AdWebViewListener {
        fun onPageLoaded()

        fun onFailedToLoad(errorCode: AdWebViewErrorCode)

        fun onAdClicked()

        fun onMraidUri(uri: Uri)

        fun handleCommand(uri: Uri)
    }

    var adWebViewListener: AdWebViewListener? = null

    val clickHandler: ClickHandler
        get() = renderingOptions.clickHandler

    init {
        webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
                this@AdWebView.shouldOverrideUrlLoading(url)

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                this@AdWebView.shouldOverrideUrlLoading(request.url?.toString())

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {}

            override fun onPageFinished(view: WebView, url: String?) {
                adWebViewListener?.onPageLoaded()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only main-frame failures are reported; a failed subresource such as an image
                // does not fail the ad.
                if (request.isForMainFrame) {
                    adWebViewListener?.onFailedToLoad(AdWebViewErrorCode.FAILED_TO_LOAD)
                }
            }

            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                adWebViewListener?.onFailedToLoad(
                    if (detail.didCrash()) AdWebViewErrorCode.RENDER_PROCESS_GONE_WITH_CRASH
                    else AdWebViewErrorCode.RENDER_PROCESS_GONE_UNSPECIFIED
                )
                // Returning true tells the platform the app handled the lost renderer, so the app
                // is not killed. The view cannot render again, so it is destroyed after the
                // listener hears why.
                destroy()
                return true
            }
        }
    }

    abstract fun shouldOverrideUrlLoading(url: String?): Boolean

    fun loadHtml(html: String) {
        // Loads with the options' base URL, so relative links and origin-dependent scripts resolve
        // against it. No history URL is passed.
        loadDataWithBaseURL(renderingOptions.baseUrl, html, "text/html", "UTF-8", null)
    }

    override fun destroyInternal() {
        adWebViewListener = null
    }
}
