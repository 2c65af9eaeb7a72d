/*
 * Creates the ad web view only when fillContent is called, places it in a container sized from the
 * rendering options, and forwards the view's callbacks to the controller listener. Subclasses
 * choose the web view type in createAdWebView and how the markup reaches it in
 * fillContentInternal. Load success, load failure and clicks reach the listener through open hooks
 * that subclasses can override. MRAID URIs and commands both end in handleAdCommanded.
 */
package com.naver.ads.webview

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.naver.ads.util.DeviceUtils

/**
 * Creates the ad web view in a container sized from the rendering options, loads the markup and
 * turns web view events into listener calls.
 */
abstract class BaseAdWebViewController<TAdWebView : AdWebView>(
    context: Context,
    val renderingOptions: AdWebViewRenderingOptions
) : AdWebViewController(), AdWebView.AdWebViewListener {

    val suggestedContext: Context = context
    /**
     * Falls back to the given context when it reports no application context.
     */
    val applicationContext: Context = context.applicationContext ?: context

    /**
     * After the layout's own handling of a configuration change, calls the
     * handleConfigurationChange hook, which does nothing unless a subclass overrides it.
     */
    override val adWebViewContainer: RelativeLayout = object : RelativeLayout(context) {
        override fun onConfigurationChanged(newConfig: Configuration?) {
            super.onConfigurationChanged(newConfig)
            handleConfigurationChange()
        }
    }

    var listener: AdWebViewControllerListener? = null
        private set

    var adWebView: TAdWebView? = null
        private set

    init {
        val size = renderingOptions.adSize
        // A negative width or height fills the parent, and zero or more is taken as dp. For
        // example, a size of -1 x 50 spans the parent's width and is 50 dp tall; a size of 0 gives
        // zero pixels. The container is centred in its parent either way.
        adWebViewContainer.layoutParams = RelativeLayout.LayoutParams(
            if (size.width >= 0) DeviceUtils.dpToIntPixels(context, size.width.toFloat()) else ViewGroup.LayoutParams.MATCH_PARENT,
            if (size.height >= 0) DeviceUtils.dpToIntPixels(context, size.height.toFloat()) else ViewGroup.LayoutParams.MATCH_PARENT
        ).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
    }

    abstract fun createAdWebView(): TAdWebView

    abstract fun fillContentInternal(adWebView: AdWebView, html: String)

    open fun handleConfigurationChange() {}

    open fun handleSuccessToLoad() {
        listener?.onAdLoaded()
    }

    open fun handleFailedToLoad(errorCode: AdWebViewErrorCode) {
        listener?.onAdError(errorCode)
    }

    open fun handleAdCommanded(uri: Uri) {}

    override fun setControllerListener(listener: AdWebViewControllerListener?) {
        this.listener = listener
    }

    override fun fillContent(html: String) {
        // If the web view cannot be built, the listener gets WEBVIEW_NOT_AVAILABLE and nothing is
        // added to the container or loaded.
        val webView = try {
            createAdWebView()
        } catch (e: Exception) {
            handleFailedToLoad(AdWebViewErrorCode.WEBVIEW_NOT_AVAILABLE)
            return
        }
        // The listener is set before the markup is loaded, so the page-load callbacks reach this
        // controller.
        webView.adWebViewListener = this
        adWebView = webView
        adWebViewContainer.addView(
            webView,
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        fillContentInternal(webView, html)
    }

    /**
     * The web view is destroyed first, then the web view and listener references are cleared, and
     * finally the container is emptied.
     */
    override fun destroy() {
        adWebView?.destroy()
        adWebView = null
        listener = null
        adWebViewContainer.removeAllViews()
    }

    override fun onPageLoaded() = handleSuccessToLoad()

    override fun onFailedToLoad(errorCode: AdWebViewErrorCode) = handleFailedToLoad(errorCode)

    override fun onAdClicked() {
        listener?.onAdClicked()
    }

    override fun onMraidUri(uri: Uri) = handleAdCommanded(uri)

    override fun handleCommand(uri: Uri) = handleAdCommanded(uri)
}
