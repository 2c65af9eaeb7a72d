/*
 * Turns an ad-call AdInfo into a renderable banner ad. resolve validates the markup, wraps it in
 * the template when it is not a full HTML document, and stores it with its size and base URL under
 * "main_markup". The resulting MarkupAd shares that ResolvedAd with a MarkupAdRenderer. Every
 * instance method reaches the web view controller through that renderer, so each one does nothing
 * or returns null before render and after unrender.
 */
package com.naver.gfpsdk.internal.mediation.nda.banner

import android.view.View
import com.naver.ads.util.Validate
import com.naver.ads.webview.AdWebViewSize
import com.naver.gfpsdk.Gfp
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.internal.mediation.nda.BaseAd
import com.naver.gfpsdk.internal.mediation.nda.raw.MarkupResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdImpl
import com.naver.gfpsdk.internal.services.adcall.AdInfo
import java.util.regex.Pattern

internal class MarkupAd(
    resolvedAd: ResolvedAd,
    override val renderer: MarkupAdRenderer
) : BaseAd<MarkupAdRenderingOptions>(resolvedAd) {

    /**
     * Read on every access rather than cached, so it follows the renderer's controller as render
     * and unrender replace it.
     */
    private val adWebViewController: NdaAdWebViewController?
        get() = renderer.adWebViewController

    fun adRenderedImpressed() {
        adWebViewController?.adRenderedImpressed()
    }

    fun adViewableImpressed() {
        adWebViewController?.adViewableImpressed()
    }

    fun getAdSize(): GfpBannerAdSize? {
        return adWebViewController?.getBannerAdSize()
    }

    fun getAdView(): View? {
        return adWebViewController?.adWebViewContainer
    }

    companion object {

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        internal fun resolve(adInfo: AdInfo): MarkupAd {
            // The trimmed markup must be non-blank. Any failed Validate check aborts resolve, as
            // the @Throws annotation declares.
            var adMarkup = adInfo.adm.trim()
            Validate.checkNotBlank(adMarkup, "Ad Markup is blank.")

            // Markup that is not a full HTML document is embedded into the template.
            if (!ADM_HTML_REGEX.matcher(adMarkup).matches()) {
                // With no adChoice both values are empty strings, so the privacy and mute
                // placeholders are simply removed from the template.
                val privacyAndMute = adInfo.adChoice?.run { privacy to mute } ?: ("" to "")
                val (privacy, mute) = privacyAndMute
                val template = adInfo.template
                Validate.checkNotBlank(template, "Template is blank.")

                // All three placeholder swaps replace every occurrence and run before the adm
                // check. For example, "%%PRIV_URL%%" becomes the adChoice privacy value.
                val replacedTemplate = template.replace(SDK_INIT_CODE_REPLACE_KEY, SDK_INIT_CODE_REPLACE_VALUE)
                    .replace(PRIVACY_REPLACE_KEY, privacy)
                    .replace(MUTE_REPLACE_KEY, mute)

                Validate.checkArgument(
                    replacedTemplate.contains(REPLACE_ADM_TARGET_STRING),
                    "Template has no target string for replacing adm."
                )

                adMarkup = replacedTemplate.replace(REPLACE_ADM_TARGET_STRING, adMarkup)
            }

            val responseSize = adInfo.responseSize
            Validate.checkNotNull(responseSize, "Response size is null.")

            val width = responseSize.width
            val height = responseSize.height
            // A zero or negative dimension, such as 320x0, is rejected before any web view is
            // sized from it.
            Validate.checkArgument(width > 0 && height > 0, "Invalid response size.")

            // A null or blank base URL from the server falls back to the SDK's GFP server URL.
            val baseUrl = adInfo.baseUrl?.takeIf { it.isNotBlank() } ?: Gfp.Api.getGfpServerUrl()

            val adWebViewSize = AdWebViewSize(width, height)
            val markupResource = MarkupResource(
                key = "main_markup",
                markup = adMarkup,
                baseUrl = baseUrl,
                responseSize = adWebViewSize
            )

            // This key must match the one MarkupAdRenderer's init looks up, or constructing the
            // renderer fails.
            val resolvedAd = ResolvedAdImpl(
                resolvedMarkupResources = mapOf("main_markup" to markupResource)
            )
            return MarkupAd(
                resolvedAd = resolvedAd,
                renderer = MarkupAdRenderer(resolvedAd)
            )
        }

        private const val SDK_INIT_CODE_REPLACE_KEY = "<!--{{SDK_INIT_CODE}}-->"
        private const val SDK_INIT_CODE_REPLACE_VALUE = "<script>window.gladBridge = {RUNTIME: 'InApp'};</script>"
        private const val MUTE_REPLACE_KEY = "%%MUTE_URL%%"
        private const val PRIVACY_REPLACE_KEY = "%%PRIV_URL%%"
        private const val REPLACE_ADM_TARGET_STRING = "{{adm}}"

        /**
         * matches() requires the whole trimmed markup to fit "<html", at least one character, then
         * "</html>". Because '.' excludes line breaks, any text outside that pair must stay on one
         * line.
         */
        private val ADM_HTML_REGEX = Pattern.compile(".*<html[\\s\\S]+</html>.*")
    }
}
