/*
 * Connects a FiveAd video reward ad to the GFP rewarded adapter lifecycle. preRequestAd reads the
 * app and slot ids from the request info, and doRequestAd initializes the provider with the app
 * id. When that succeeds, loadFiveAd builds a FiveAdVideoReward for the slot and starts loading
 * it. The adapter registers itself as both load and event listener, so FiveAd callbacks become the
 * base class's loaded, started, clicked, completed, closed and error reports. showAd and isLoaded
 * work on the stored adReward, which destroy clears.
 */
package com.naver.gfpsdk.mediation

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdLoadListener
import com.elvovia.ad.FiveAdVideoReward
import com.elvovia.ad.FiveAdVideoRewardEventListener
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpRewardItem
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.mediation.ProviderInitListener
import com.naver.gfpsdk.internal.services.adcall.Ad
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.internal.services.adcall.ProductType
import com.naver.gfpsdk.internal.services.adcall.RenderType
import com.naver.gfpsdk.mediation.LanUtils.loadError
import com.naver.gfpsdk.mediation.LanUtils.viewError

@Provider(
    creativeType = [CreativeType.BANNER, CreativeType.VIDEO, CreativeType.NATIVE],
    productType = ProductType.REWARDED,
    renderType = [RenderType.LAN]
)
internal class LanRewardedAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: EventReporter,
    extraParameter: Bundle

) : GfpRewardedAdAdapter(context, adParam, ad, eventReporter, extraParameter),
    FiveAdLoadListener,
    FiveAdVideoRewardEventListener {

    companion object {
        private const val LOG_TAG = "LanRewardedAdapter"
        private val DEF_REWARD = GfpRewardItem(RenderType.LAN.name)
    }

    /**
     * Null until loadFiveAd runs and again after destroy; in those states isLoaded and showAd both
     * report false.
     */
    @VisibleForTesting
    internal var adReward: FiveAdVideoReward? = null

    /**
     * Set in preRequestAd, which must run before doRequestAd reads appId and loadFiveAd reads
     * slotId, or the lateinit access throws.
     */
    @VisibleForTesting
    internal lateinit var appId: String

    @VisibleForTesting
    internal lateinit var slotId: String

    override fun preRequestAd() {
        super.preRequestAd()

        // A missing key yields an empty string, which LanUtils rejects as blank.
        appId = LanUtils.getAppId(adInfo.sdkRequestInfo)
        slotId = LanUtils.getSlotId(adInfo.sdkRequestInfo)
    }

    override fun doRequestAd() {
        LanInitializer.initialize(
            context,
            appId,
            object : ProviderInitListener {
                override fun onSuccess() {
                    // Initialization can finish after the adapter was stopped or destroyed, so
                    // loading only starts while it is still active.
                    if (isActive()) {
                        loadFiveAd()
                    }
                }

                override fun onError(error: Throwable) {
                    if (isActive()) {
                        // Initialization failures are reported as load errors carrying the
                        // throwable's message.
                        adError(
                            GfpError.create(
                                GfpErrorType.LOAD_ERROR,
                                "GFP_THIRD_PARTY_INIT_ERROR",
                                error.message
                            )
                        )
                    }
                }
            }
        )
    }

    override fun getExpirationDelay(): Long = INVALID_EXPIRE_TIME

    override fun isLoaded() = LanUtils.isLoaded(adReward)

    override fun showAd(activity: Activity): Boolean {
        // Returns true only when the base check passes and an ad object exists; the return inside
        // run exits showAd itself.
        if (super.showAd(activity)) {
            adReward?.run {
                showAd()
                return true
            }
        }

        return false
    }

    override fun destroy() {
        super.destroy()
        adReward = null
    }

    private fun loadFiveAd() {
        adReward = FiveAdVideoReward(context, slotId).apply {
            // Sound is turned off when the LAN provider options are in test mode.
            enableSound(LanUtils.enableSound)
            // Listeners are attached before loadAdAsync so no load callback is missed; adRequested
            // is reported right after the load starts.
            setLoadListener(this@LanRewardedAdapter)
            setEventListener(this@LanRewardedAdapter)
            loadAdAsync()
        }

        adRequested()
    }

    override fun onFullScreenClose(fiveAd: FiveAdVideoReward) {
        NasLogger.info(LOG_TAG, "onFullScreenClose: ${fiveAd.slotId}")
        // No elapsed time is known at close, so the invalid-elapsed constant is passed.
        adClosed(INVALID_ELAPSED_TIME)
    }

    override fun onImpression(fiveAd: FiveAdVideoReward) {
        // One impression callback drives both the started and the viewable-impression reports.
        adStarted()
        adViewableImpression()
    }

    override fun onClick(fiveAd: FiveAdVideoReward) {
        adClicked()
    }

    override fun onReward(fiveAd: FiveAdVideoReward) {
        // Every reward callback grants the same fixed item, named after the LAN render type.
        adCompleted(DEF_REWARD)
    }

    override fun onViewError(fiveAd: FiveAdVideoReward, fiveErrorCode: FiveAdErrorCode) {
        viewError(fiveAd, fiveErrorCode)
    }

    override fun onFiveAdLoad(fiveAd: FiveAdInterface) {
        NasLogger.info(LOG_TAG, "onFiveAdLoad: ${fiveAd.slotId}")
        adLoaded()
    }

    override fun onFiveAdLoadError(fiveAd: FiveAdInterface, fiveErrorCode: FiveAdErrorCode) {
        NasLogger.warn(LOG_TAG, "onFiveAdLoadError: $fiveErrorCode, slot=${fiveAd.slotId}")
        // NO_AD becomes a no-fill error and any other code a general load error, as chosen in
        // LanUtils.getLoadError.
        loadError(fiveAd, fiveErrorCode)
    }
}
