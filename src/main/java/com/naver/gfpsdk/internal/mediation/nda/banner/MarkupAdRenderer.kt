/*
 * Renders the single "main_markup" resource in a web view and turns the web view's callbacks into
 * ad events and errors. The constructor fails fast if that resource is missing. render builds
 * generic web view options from the resource and rendering options, plus NDA-specific options. It
 * then creates an NdaAdWebViewController, attaches the inner listener and fills in the markup,
 * while unrender detaches and destroys the controller. MarkupAd reads the controller field, which
 * is non-null from its creation in render until the next unrender.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner

import android.content.Context
import com.naver.ads.util.Validate
import com.naver.ads.webview.AdWebViewControllerListener
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewRenderingOptions
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.mediation.nda.AdEvent
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.BaseAdRenderer
import com.naver.gfpsdk.internal.mediation.nda.NdaUtils
import com.naver.gfpsdk.internal.mediation.nda.raw.MarkupResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd

internal class MarkupAdRenderer(resolvedAd: ResolvedAd) :
    BaseAdRenderer<MarkupAdRenderingOptions>(resolvedAd) {

    /**
     * Fixed at construction; every render call reads the markup, base URL and size from it.
     */
    private val markupResource: MarkupResource

    /**
     * Written only by render and unrender; the getter lets MarkupAd reach the controller.
     */
    internal var adWebViewController: NdaAdWebViewController? = null
        private set

    init {
        val resolvedMarkupResource = resolvedAd.getResolvedMarkupResource("main_markup")
        Validate.checkNotNull(resolvedMarkupResource, "Main markup is required.")
        markupResource = resolvedMarkupResource!!
    }

    /**
     * Clears the listener before destroying, so the renderer is detached first. Nulling the field
     * makes MarkupAd's size and view getters return null.
     */
    override fun unrender() {
        super.unrender()
        adWebViewController?.setControllerListener(null)
        adWebViewController?.destroy()
        adWebViewController = null
    }

    override fun render(
        context: Context,
        renderingOptions: MarkupAdRenderingOptions,
        callback: AdRenderer.Callback
    ) {
        // super.render runs first, and the listener sends its events through the inherited
        // callback property.
        super.render(context, renderingOptions, callback)

        try {
            /* AdWebViewController */
            val baseUrl = markupResource.baseUrl
            val mraidPlacementType = renderingOptions.mraidPlacementType
            val responseSize = markupResource.responseSize
            val clickHandler = renderingOptions.clickHandler
            val adWebViewRenderingOptions = AdWebViewRenderingOptions(
                baseUrl = baseUrl,
                adSize = responseSize,
                placementType = mraidPlacementType,
                clickHandler = clickHandler,
            )

            val useJsTag = renderingOptions.useJsTag
            val layoutType = renderingOptions.layoutType
            val hostParam = NdaUtils.safeGetHostParam(renderingOptions.bannerAdOptions)
            val theme = NdaUtils.getTheme(renderingOptions.bannerAdOptions).resolvedTheme

            val ndaAdWebViewRenderingOptions = NdaAdWebViewRenderingOptions(
                useJsTag = useJsTag, layoutType = layoutType, hostParam = hostParam, resolvedTheme = theme
            )

            val controller = NdaAdWebViewController(context, adWebViewRenderingOptions, ndaAdWebViewRenderingOptions)
            // Assigned before the listener and markup are set, so if fillContent throws, the field
            // still holds this controller while the error is reported.
            adWebViewController = controller
            controller.setControllerListener(NdaAdWebViewControllerListener())
            controller.fillContent(markupResource.markup)
        } catch (e: Throwable) {
            // Every Throwable, including Errors, is reported as a load error instead of
            // propagating. A message containing "webview" in any letter case is treated as a
            // missing WebView provider.
            val (errorCode, errorMessage) = if (e.message?.contains("webview", ignoreCase = true) == true) {
                "GFP_MISSING_WEBVIEW_PROVIDER" to "Missing WebView provider."
            } else {
                "GFP_INTERNAL_ERROR" to "Unable to create AdWebViewController."
            }
            onAdError(GfpError.create(GfpErrorType.LOAD_ERROR, errorCode, errorMessage))
        }
    }

    inner class NdaAdWebViewControllerListener : AdWebViewControllerListener {

        /**
         * Events are built by createAdEvent and dropped when callback is null.
         */
        override fun onAdLoaded() {
            callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_LOADED))
        }

        override fun onAdError(errorCode: AdWebViewErrorCode) {
            // Only FAILED_TO_LOAD counts as a no-fill load error, and every other code becomes an
            // internal error. The when is exhaustive over the enum, so a new code needs its own
            // branch.
            val (gfpErrorType, gfpError) = when (errorCode) {
                AdWebViewErrorCode.FAILED_TO_LOAD -> GfpErrorType.LOAD_ERROR to "GFP_NO_FILL"
                AdWebViewErrorCode.WEBVIEW_NOT_AVAILABLE -> GfpErrorType.INTERNAL_ERROR to "GFP_INTERNAL_ERROR"
                AdWebViewErrorCode.RENDER_PROCESS_GONE_WITH_CRASH -> GfpErrorType.INTERNAL_ERROR to "GFP_INTERNAL_ERROR"
                AdWebViewErrorCode.RENDER_PROCESS_GONE_UNSPECIFIED -> GfpErrorType.INTERNAL_ERROR to "GFP_INTERNAL_ERROR"
            }

            this@MarkupAdRenderer.onAdError(GfpError.create(gfpErrorType, gfpError, errorCode.message))
        }

        override fun onAdUnloaded() {
            callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_UNLOADED))
        }

        /**
         * Mute and click go through the renderer's own handlers rather than an ad event, unlike
         * the other callbacks.
         */
        override fun onAdMuted() {
            this@MarkupAdRenderer.onAdMuted()
        }

        override fun onAdClicked() {
            this@MarkupAdRenderer.onAdClicked()
        }

        override fun onAdMetaChanged(params: Map<String, String>) {
            callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_META_CHANGED, params))
        }

        override fun onAdResize() {
            callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.MARKUP_AD_RESIZED))
        }
    }
}
