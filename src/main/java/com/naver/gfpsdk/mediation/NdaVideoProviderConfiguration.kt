/*
 * Configures the NDA_VIDEO provider so it offers only a video ad adapter; every other ad-format
 * adapter and the SDK version are null. Initialization is not supported: the status is always
 * NOT_SUPPORT_INITIALIZATION, and initialize reports success to the listener, if one is given,
 * without using the context.
 */
package com.naver.gfpsdk.mediation

import android.content.Context

class NdaVideoProviderConfiguration : ProviderConfiguration() {
    override val videoAdAdapter: Class<out GfpVideoAdAdapter> = NdaVideoAdapter::class.java
    override fun getCurrentInitializationStatus() = InitializationStatus.NOT_SUPPORT_INITIALIZATION
    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>? = null
    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>? = null
    override val bannerAdAdapter: Class<out GfpBannerAdAdapter>? = null
    override val nativeAdAdapter: Class<out GfpNativeAdAdapter>? = null
    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>? = null
    override val combinedAdAdapter: Class<out GfpCombinedAdAdapter>? = null
    override val sdkVersion: String? = null
    override val providerType: ProviderType = ProviderType.NDA_VIDEO

    override fun initialize(
        context: Context,
        initializationListener: InitializationListener?
    ) {
        initializationListener?.onInitializationSucceeded()
    }
}
