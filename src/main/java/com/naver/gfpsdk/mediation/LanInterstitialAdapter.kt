/*
 * Mediation adapter that serves interstitial ads through the FiveAd SDK. preRequestAd reads the
 * app and slot ids from the request info, and doRequestAd initializes the SDK. On success,
 * loadFiveAd builds a FiveAdInterstitial, registers this adapter as its load and event listener
 * and starts an async load. SDK callbacks are then mapped to the base class's lifecycle calls:
 * loaded, started plus viewable impression, clicked and closed, with load and view errors passed
 * to LanUtils. showAd needs a stored interstitial, and destroy drops that reference.
 */
package com.naver.gfpsdk.mediation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdInterstitial
import com.elvovia.ad.FiveAdInterstitialEventListener
import com.elvovia.ad.FiveAdLoadListener
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.mediation.ProviderInitListener
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.ProductType
import com.naver.gfpsdk.internal.services.adcall.RenderType

@Provider(
    creativeType = [CreativeType.BANNER, CreativeType.VIDEO, CreativeType.NATIVE],
    productType = ProductType.INTERSTITIAL,
    renderType = [RenderType.LAN],
)
class LanInterstitialAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle,
) : GfpInterstitialAdAdapter(context, adParam, ad, eventReporter, extraParameter),
    FiveAdLoadListener,
    FiveAdInterstitialEventListener {

    /**
     * Both ids are lateinit and are set only in preRequestAd, so doRequestAd and loadFiveAd depend
     * on it having run first; reading them earlier throws UninitializedPropertyAccessException.
     */
    @VisibleForTesting
    internal lateinit var appId: String

    @VisibleForTesting
    internal lateinit var slotId: String

    /**
     * Null until loadFiveAd runs and again after destroy; isLoaded and showAd both go through this
     * field.
     */
    @VisibleForTesting
    internal var adInterstitial: FiveAdInterstitial? = null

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
                    // The isActive check keeps a late init callback from starting a load or
                    // reporting an error for an adapter that is no longer active.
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
        val fiveAdInterstitialLocal = FiveAdInterstitial(context, slotId)
        fiveAdInterstitialLocal.enableSound(LanUtils.enableSound)
        fiveAdInterstitialLocal.setLoadListener(this)
        fiveAdInterstitialLocal.setEventListener(this)
        fiveAdInterstitialLocal.loadAdAsync()
        // adRequested is reported right after the async load starts, before either load callback
        // arrives.
        adInterstitial = fiveAdInterstitialLocal
        adRequested()
    }

    override fun showAd(activity: Activity): Boolean {
        // The base class decides first whether showing is allowed; a false result there, or a null
        // interstitial, returns false without calling the SDK.
        if (!super.showAd(activity)) {
            return false
        }
        return adInterstitial?.run {
            showAd()
            true
        } ?: false
    }

    override fun isLoaded() = LanUtils.isLoaded(adInterstitial)

    /**
     * The adapter reports no expiration of its own, using the INVALID_EXPIRE_TIME value.
     */
    override fun getExpirationDelay(): Long = GfpInterstitialAdAdapter.INVALID_EXPIRE_TIME.toLong()

    override fun destroy() {
        super.destroy()
        adInterstitial = null
    }

    // FiveAdLoadListener
    override fun onFiveAdLoad(fiveAd: FiveAdInterface) {
        NasLogger.info(LOG_TAG, "onFiveAdLoad: ${fiveAd.slotId}")
        adLoaded()
    }

    override fun onFiveAdLoadError(fiveAd: FiveAdInterface, fiveErrorCode: FiveAdErrorCode) {
        NasLogger.warn(LOG_TAG, "onFiveAdLoadError: $fiveErrorCode, slot=${fiveAd.slotId}")
        with(LanUtils) { loadError(fiveAd, fiveErrorCode) }
    }

    // FiveAdInterstitialEventListener
    override fun onImpression(fiveAd: FiveAdInterstitial) {
        // A single FiveAd impression counts as both the ad start and the viewable impression.
        adStarted()
        adViewableImpression()
    }

    override fun onFullScreenClose(fiveAd: FiveAdInterstitial) {
        NasLogger.info(LOG_TAG, "onFullScreenClose: ${fiveAd.slotId}")
        adClosed()
    }

    override fun onClick(fiveAd: FiveAdInterstitial) {
        adClicked()
    }

    override fun onViewError(fiveAd: FiveAdInterstitial, fiveErrorCode: FiveAdErrorCode) {
        with(LanUtils) { viewError(fiveAd, fiveErrorCode) }
    }

    companion object {
        private val LOG_TAG = LanInterstitialAdapter::class.java.simpleName
    }
}
