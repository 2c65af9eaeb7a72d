/*
 * Registers this provider with the mediation layer. It maps native, native simple, interstitial
 * and rewarded ads to their adapter classes and leaves combined, banner and video null. Status is
 * read from LanInitializer's shared state. initialize starts LanInitializer with initPlaceId, or
 * calls onEmptyInitPlaceId when that ID is null.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.naver.gfpsdk.internal.mediation.SimpleProviderInitListener

class LanProviderConfiguration : ProviderConfiguration() {
    override val sdkVersion: String = "2.9.20241129.1"

    override val providerType: ProviderType = ProviderType.LAN

    override val nativeAdAdapter: Class<out GfpNativeAdAdapter> = LanNativeNormalAdapter::class.java

    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter> = LanNativeSimpleAdapter::class.java

    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter> = LanInterstitialAdapter::class.java

    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter> = LanRewardedAdapter::class.java

    override fun getCurrentInitializationStatus(): InitializationStatus = LanInitializer.state.configurationStatus

    override fun initialize(context: Context, initializationListener: InitializationListener?) {
        // The local copy lets the compiler smart-cast to non-null for the call below, which a
        // direct property read would not allow.
        val initPlaceId = initPlaceId
        if (initPlaceId != null)
            LanInitializer.initialize(context, initPlaceId, SimpleProviderInitListener(initializationListener, providerType))
        else
            onEmptyInitPlaceId(initializationListener)
    }

    override val combinedAdAdapter: Class<out GfpCombinedAdAdapter>? = null

    override val bannerAdAdapter: Class<out GfpBannerAdAdapter>? = null

    override val videoAdAdapter: Class<out GfpVideoAdAdapter>? = null
}
