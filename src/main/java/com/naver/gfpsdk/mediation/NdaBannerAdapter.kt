/*
 * Adapts markup-based banner ads to the banner adapter lifecycle by delegating rendering to a
 * MarkupAd. preRequestAd resolves the MarkupAd from the ad info. doRequestAd registers this
 * adapter as its event and error listener and renders it. MarkupAd events are then mapped onto the
 * base adapter's loaded, clicked, muted, meta-changed, resized and error notifications.
 * Impressions are confirmed by the base class before being forwarded, and destroy releases the
 * MarkupAd.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.naver.ads.NasLogger
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.mediation.nda.AdErrorListener
import com.naver.gfpsdk.internal.mediation.nda.AdEvent
import com.naver.gfpsdk.internal.mediation.nda.banner.MarkupAd
import com.naver.gfpsdk.internal.mediation.nda.banner.MarkupAdRenderingOptions
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.RenderType

@Provider(
    creativeType = [CreativeType.BANNER],
    renderType = [
        RenderType.NDA_BANNER,
        RenderType.NDA_BANNER_JS,
        RenderType.NDA_BANNER_JS_TAG,
    ]
)
class NdaBannerAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle
) : GfpBannerAdAdapter(context, adParam, ad, eventReporter, extraParameter), AdEvent.AdEventListener, AdErrorListener {

    companion object {
        private val LOG_TAG = NdaBannerAdapter::class.java.simpleName
    }

    private var markupAd: MarkupAd? = null

    override fun preRequestAd() {
        super.preRequestAd()
        // If resolve yields null, doRequestAd does nothing, so no load or error is reported from
        // this adapter.
        markupAd = MarkupAd.resolve(adInfo)
    }

    override fun doRequestAd() {
        markupAd?.also {
            it.setAdErrorListener(this)
            it.setAdEventListener(this)
            // useJsTag is true only when the ad's renderType matches NDA_BANNER_JS_TAG ignoring
            // case, e.g. "nda_banner_js_tag"; NDA_BANNER and NDA_BANNER_JS render without it.
            it.render(
                context,
                MarkupAdRenderingOptions(
                    getClickHandler(), MraidPlacementType.INLINE,
                    useJsTag = RenderType.NDA_BANNER_JS_TAG.name.equals(ad.renderType, ignoreCase = true),
                    layoutType = bannerAdOptions.layoutType,
                    bannerAdOptions = bannerAdOptions
                )
            )
        }
    }

    override fun adRenderedImpression(): Boolean {
        // The base class decides whether this impression counts. MarkupAd is notified only on a
        // true result, and the caller gets that same result.
        val isImpressed = super.adRenderedImpression()
        if (isImpressed) markupAd?.adRenderedImpressed()
        return isImpressed
    }

    override fun adViewableImpression(): Boolean {
        val isImpressed = super.adViewableImpression()
        if (isImpressed) markupAd?.adViewableImpressed()
        return isImpressed
    }

    override fun destroy() {
        super.destroy()
        markupAd?.destroy()
        // Clearing the reference makes later getAdView, getAdSize and impression forwarding return
        // null or do nothing.
        markupAd = null
    }

    override fun getAdView(): View? = markupAd?.getAdView()

    override fun getAdSize(): GfpBannerAdSize? = markupAd?.getAdSize()

    override fun onAdEvent(adEvent: AdEvent) {
        val extra = adEvent.extra
        when (adEvent.type) {
            AdEvent.AdEventType.AD_CLICKED -> adClicked()
            AdEvent.AdEventType.AD_MUTED -> adMuted()
            AdEvent.AdEventType.MARKUP_AD_LOADED -> adLoaded()
            AdEvent.AdEventType.MARKUP_AD_META_CHANGED -> adMetaChanged(extra)
            AdEvent.AdEventType.MARKUP_AD_RESIZED -> adSizeChanged()
            // An unload coming from the markup destroys the whole adapter, which also releases and
            // clears the MarkupAd.
            AdEvent.AdEventType.MARKUP_AD_UNLOADED -> destroy()
            else -> NasLogger.debug(LOG_TAG, "other ad event ${adEvent.type.name}")
        }
    }

    /**
     * Logs the error code, sub-code and message, then reports the error through the base adapter's
     * adError.
     */
    override fun onAdError(error: GfpError) {
        NasLogger.warn(
            LOG_TAG, "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode, error.errorSubCode, error.errorMessage
        )
        adError(error)
    }
}
