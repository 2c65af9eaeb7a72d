package com.naver.gfpsdk.mediation

import android.content.Context

/**
 * @suppress
 */
class NdaProviderConfiguration : ProviderConfiguration() {

    override fun getProviderType(): ProviderType {
        return ProviderType.NDA
    }

    /**
     * This provider reports no SDK version.
     */
    override fun getSdkVersion(): String? {
        return null
    }

    override fun initialize(
        context: Context,
        initializationListener: InitializationListener?
    ) {
        // Success is reported at once without any setup, and only if a listener is given.
        initializationListener?.onInitializationSucceeded()
    }

    /**
     * Reports that initialization is not supported, even though initialize() signals success.
     */
    override val currentInitializationStatus: InitializationStatus
        get() = InitializationStatus.NOT_SUPPORT_INITIALIZATION

    override fun getBannerAdAdapter(): Class<out GfpBannerAdAdapter> {
        return NdaBannerAdapter::class.java
    }

    override fun getNativeAdAdapter(): Class<out GfpNativeAdAdapter> {
        return NdaNativeNormalAdapter::class.java
    }

    override fun getNativeSimpleAdAdapter(): Class<out GfpNativeSimpleAdAdapter> {
        return NdaNativeSimpleAdapter::class.java
    }

    /**
     * A null return means this provider offers no adapter for that ad type.
     */
    override fun getVideoAdAdapter(): Class<out GfpVideoAdAdapter>? {
        return null
    }

    override fun getInterstitialAdAdapter(): Class<out GfpInterstitialAdAdapter>? {
        return null
    }

    override fun getRewardedAdAdapter(): Class<out GfpRewardedAdAdapter> {
        return NdaRewardedAdapter::class.java
    }

    override fun getCombinedAdAdapter(): Class<out GfpCombinedAdAdapter>? {
        return null
    }

    companion object {
        private const val LOG_TAG = "NdaProviderConfiguration"
    }
}
