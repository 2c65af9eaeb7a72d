/*
 * Mediation adapter that serves native ads through the FiveAd SDK. It reads the app and slot ids
 * in preRequestAd, initializes the SDK in doRequestAd and, on success, creates a FiveAdNative with
 * this adapter as its load and event listener. A successful load is passed to
 * LanNativeNormalApi.prepare rather than reported as loaded here. Clicks and rendered impressions
 * go to the base class, and load or view errors go to LanUtils.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdLoadListener
import com.elvovia.ad.FiveAdNative
import com.elvovia.ad.FiveAdNativeEventListener
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.mediation.ProviderInitListener
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.RenderType
import com.naver.gfpsdk.internal.services.adcall.SubRenderType

@Provider(
    creativeType = [CreativeType.NATIVE],
    renderType = [RenderType.LAN],
    renderSubType = SubRenderType.NATIVE_NORMAL,
)
class LanNativeNormalAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle,
) : GfpNativeAdAdapter(context, adParam, ad, eventReporter, extraParameter),
    FiveAdLoadListener,
    FiveAdNativeEventListener {

    /**
     * Set only in preRequestAd, which must run before doRequestAd and loadFiveAd read them.
     */
    @VisibleForTesting
    internal lateinit var appId: String

    @VisibleForTesting
    internal lateinit var slotId: String

    override fun preRequestAd() {
        super.preRequestAd()
        appId = LanUtils.getAppId(adInfo.sdkRequestInfo)
        slotId = LanUtils.getSlotId(adInfo.sdkRequestInfo)
    }

    override fun doRequestAd() {
        LanInitializer.initialize(
            context,
            appId,
            object : ProviderInitListener {
                override fun onSuccess() {
                    // Callbacks that arrive after the adapter stops being active are ignored, so
                    // no load starts and no error is reported for it.
                    if (isActive()) {
                        loadFiveAd()
                    }
                }

                override fun onError(error: Throwable) {
                    if (isActive()) {
                        adError(
                            GfpError.create(
                                GfpErrorType.LOAD_ERROR,
                                "GFP_THIRD_PARTY_INIT_ERROR",
                                error.message,
                            ),
                        )
                    }
                }
            },
        )
    }

    private fun loadFiveAd() {
        // The instance is not kept in a field; the loaded ad reaches later code only through the
        // onFiveAdLoad argument.
        val fiveAdNativeLocal = FiveAdNative(context, slotId)
        fiveAdNativeLocal.enableSound(LanUtils.enableSound)
        fiveAdNativeLocal.setLoadListener(this)
        fiveAdNativeLocal.setEventListener(this)
        fiveAdNativeLocal.loadAdAsync()
        // adRequested fires as soon as the async load starts, before onFiveAdLoad or
        // onFiveAdLoadError.
        adRequested()
    }

    override fun onFiveAdLoad(fiveAd: FiveAdInterface) {
        NasLogger.info(LOG_TAG, "onFiveAdLoad: ${fiveAd.slotId}")
        LanNativeNormalApi.prepare(nativeAdOptions, context, fiveAd, this)
    }

    override fun onFiveAdLoadError(fiveAd: FiveAdInterface, fiveErrorCode: FiveAdErrorCode) {
        NasLogger.warn(LOG_TAG, "onFiveAdLoadError: $fiveErrorCode, slot=${fiveAd.slotId}")
        with(LanUtils) { loadError(fiveAd, fiveErrorCode) }
    }

    override fun onClick(fiveAd: FiveAdNative) {
        adClicked()
    }

    override fun onImpression(fiveAd: FiveAdNative) {
        // Impressions here are reported as rendered impressions, not viewable ones.
        adRenderedImpression()
    }

    override fun onViewError(fiveAd: FiveAdNative, fiveErrorCode: FiveAdErrorCode) {
        with(LanUtils) { viewError(fiveAd, fiveErrorCode) }
    }

    companion object {
        private val LOG_TAG = LanNativeNormalAdapter::class.java.simpleName
    }
}
