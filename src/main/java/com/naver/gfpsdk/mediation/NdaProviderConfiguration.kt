/*
 * Describes NDA as a provider: it has no SDK version and no real initialization step. It maps
 * banner, native, native simple and rewarded ads to NDA adapter classes. The video, interstitial
 * and combined adapter getters return null. initialize reports success right away, while the
 * status getter still reports NOT_SUPPORT_INITIALIZATION.
 */
package com.naver.gfpsdk.mediation

import android.content.Context

/**
 * @suppress
 */
class NdaProviderConfiguration : ProviderConfiguration() {

    override val providerType: ProviderType
        get() = ProviderType.NDA

    override val sdkVersion: String?
        get() = null

    override fun initialize(
        context: Context,
        initializationListener: InitializationListener?
    ) {
        // No work is done before reporting success. With a null listener, nothing is reported.
        initializationListener?.onInitializationSucceeded()
    }

    override fun getCurrentInitializationStatus(): InitializationStatus =
        InitializationStatus.NOT_SUPPORT_INITIALIZATION

    override val bannerAdAdapter: Class<out GfpBannerAdAdapter>
        get() = NdaBannerAdapter::class.java

    override val nativeAdAdapter: Class<out GfpNativeAdAdapter>
        get() = NdaNativeNormalAdapter::class.java

    override val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>
        get() = NdaNativeSimpleAdapter::class.java

    /**
     * Returns null, as do the interstitial and combined getters: no NDA adapter class is given for
     * these ad kinds.
     */
    override val videoAdAdapter: Class<out GfpVideoAdAdapter>?
        get() = null

    override val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>?
        get() = null

    override val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>
        get() = NdaRewardedAdapter::class.java

    override val combinedAdAdapter: Class<out GfpCombinedAdAdapter>?
        get() = null

    companion object {
        private const val LOG_TAG = "NdaProviderConfiguration"
    }
}
