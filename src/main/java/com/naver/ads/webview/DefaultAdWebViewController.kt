/*
 * Concrete controller that builds a DefaultAdWebView with the suggested context rather than the
 * application context, and passes the html straight to loadHtml. Its Factory keeps the base URL,
 * the placement type (INLINE by default) and the click handler. Each create call adds the
 * requested size and returns a new controller.
 */
package com.naver.ads.webview

import android.content.Context
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DefaultClickHandler
import com.naver.ads.webview.mraid.MraidPlacementType

/** Controller that shows markup in a DefaultAdWebView. */
class DefaultAdWebViewController(
    context: Context,
    renderingOptions: AdWebViewRenderingOptions
) : BaseAdWebViewController<DefaultAdWebView>(context, renderingOptions) {

    override fun createAdWebView(): DefaultAdWebView = DefaultAdWebView(suggestedContext, renderingOptions)

    override fun fillContentInternal(adWebView: AdWebView, html: String) {
        adWebView.loadHtml(html)
    }

    class Factory @JvmOverloads constructor(
        private val baseUrl: String? = null,
        private val placementType: MraidPlacementType = MraidPlacementType.INLINE,
        private val clickHandler: ClickHandler = DefaultClickHandler()
    ) : AdWebViewController.Factory {
        override fun create(context: Context, adWebViewSize: AdWebViewSize): AdWebViewController =
            DefaultAdWebViewController(
                context,
                AdWebViewRenderingOptions(baseUrl, adWebViewSize, placementType, clickHandler)
            )
    }
}
