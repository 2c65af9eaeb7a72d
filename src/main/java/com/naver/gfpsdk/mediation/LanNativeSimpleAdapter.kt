/*
 * Runs the native simple ad request for this provider. preRequestAd reads the app and slot IDs
 * from the request info. doRequestAd initializes the third-party SDK with the app ID, and after a
 * successful init on an active adapter, loadFiveAd creates a custom-layout ad for the slot and
 * starts loading it. The adapter is its own load and event listener, so a loaded ad goes to
 * LanNativeSimpleApi.prepare. Clicks, impressions and errors are forwarded to the base adapter's
 * reporting methods.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.elvovia.ad.FiveAdCustomLayout
import com.elvovia.ad.FiveAdCustomLayoutEventListener
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdLoadListener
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
    renderSubType = SubRenderType.NATIVE_SIMPLE
)
class LanNativeSimpleAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameters: Bundle
) : GfpNativeSimpleAdAdapter(context, adParam, ad, eventReporter, extraParameters),
    FiveAdLoadListener, FiveAdCustomLayoutEventListener {
    /**
     * Because this is lateinit, reading slotId or appId before preRequestAd has set it throws
     * UninitializedPropertyAccessException.
     */
    @VisibleForTesting
    internal lateinit var slotId: String
    @VisibleForTesting
    internal lateinit var appId: String

    companion object {
        private val LOG_TAG = LanNativeSimpleAdapter::class.java.simpleName
    }

    /**
     * Sound comes from the shared LanUtils.enableSound, and both listeners are set before
     * loadAdAsync so load results reach this adapter. adRequested fires as soon as the async load
     * starts, not when it completes.
     */
    private fun loadFiveAd() {
        val fiveAdCustomLayout = FiveAdCustomLayout(context, slotId)
        fiveAdCustomLayout.enableSound(LanUtils.enableSound)
        fiveAdCustomLayout.setLoadListener(this)
        fiveAdCustomLayout.setEventListener(this)
        fiveAdCustomLayout.loadAdAsync()
        adRequested()
    }

    override fun doRequestAd() {
        LanInitializer.initialize(context, appId, object : ProviderInitListener {
            override fun onError(error: Throwable) {
                // Init results that arrive after the adapter is no longer active are dropped, so
                // neither an error nor a load follows.
                if (isActive()) {
                    adError(
                        GfpError.create(
                            GfpErrorType.LOAD_ERROR,
                            "GFP_THIRD_PARTY_INIT_ERROR",
                            error.message
                        )
                    )
                }
            }

            override fun onSuccess() {
                // Loading starts only here, so an init failure never creates an ad object.
                if (isActive()) {
                    loadFiveAd()
                }
            }
        })
    }

    override fun preRequestAd() {
        super.preRequestAd()
        // Both IDs come from the same sdkRequestInfo, and doRequestAd depends on them being set
        // here first.
        appId = LanUtils.getAppId(adInfo.sdkRequestInfo)
        slotId = LanUtils.getSlotId(adInfo.sdkRequestInfo)
    }

    override fun onClick(fiveAdNative: FiveAdCustomLayout) = adClicked()

    /**
     * FiveAd load success callback function.
     * Find [NativeSimpleApi] to process prepared or error.
     *
     * @param fiveAd FiveAdInterface to load.
     */
    override fun onFiveAdLoad(fiveAd: FiveAdInterface) {
        NasLogger.debug(LOG_TAG, "onFiveAdLoad: ${fiveAd.slotId}")
        // This adapter is passed as the Callback, so prepare's onPrepared or onApiError result
        // comes back to it.
        LanNativeSimpleApi.prepare(nativeSimpleAdOptions, fiveAd, this)
    }

    /**
     * FiveAd load error callback function.
     *
     * @param fiveErrorCode  Error to load.
     */
    override fun onFiveAdLoadError(
        fiveAd: FiveAdInterface,
        fiveErrorCode: FiveAdErrorCode
    ) {
        NasLogger.warn(LOG_TAG, "onFiveAdLoadError: $fiveErrorCode, slot=${fiveAd.slotId}")
        // with(LanUtils) puts LanUtils in scope as receiver so its loadError can be called here
        // with the failed ad and code.
        with(LanUtils) { loadError(fiveAd, fiveErrorCode) }
    }

    /**
     * FiveAd impression callback function.
     */
    override fun onImpression(fiveAdNative: FiveAdCustomLayout) = adRenderedImpression()

    /**
     * FiveAd display error callback function.
     */
    override fun onViewError(
        fiveAd: FiveAdCustomLayout,
        fiveErrorCode: FiveAdErrorCode
    ) = with(LanUtils) { viewError(fiveAd, fiveErrorCode) }
}
