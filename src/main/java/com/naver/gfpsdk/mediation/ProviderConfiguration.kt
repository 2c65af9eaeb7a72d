/*
 * Defines the contract each mediation provider fills: its type, an adapter class for each ad
 * format (null where unsupported), an SDK version, and how it initializes and reports its status.
 * providerData holds the provider's initialization response, from which initPlaceId is read.
 * Subclasses that need a place id can call onEmptyInitPlaceId to fail initialization with a
 * standard message.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.services.initialization.InitializationResponse

abstract class ProviderConfiguration {

    var providerData: InitializationResponse.Provider? = null
    abstract val providerType: ProviderType
    abstract val videoAdAdapter: Class<out GfpVideoAdAdapter>?
    abstract val rewardedAdAdapter: Class<out GfpRewardedAdAdapter>?
    abstract val interstitialAdAdapter: Class<out GfpInterstitialAdAdapter>?
    abstract val bannerAdAdapter: Class<out GfpBannerAdAdapter>?
    abstract val nativeAdAdapter: Class<out GfpNativeAdAdapter>?
    abstract val nativeSimpleAdAdapter: Class<out GfpNativeSimpleAdAdapter>?
    abstract val combinedAdAdapter: Class<out GfpCombinedAdAdapter>?
    abstract val sdkVersion: String?
    abstract fun initialize(context: Context, initializationListener: InitializationListener? = null)
    /**
     * Lets callers query progress through the InitializationStatus values without triggering
     * initialization.
     */
    abstract fun getCurrentInitializationStatus(): InitializationStatus

    val initPlaceId: String?
        get() {
            // A null or blank id yields null; for example "  " gives null, while "abc" is returned
            // unchanged.
            return providerData?.initPlaceId?.takeIf { it.isNotBlank() }
        }

    enum class InitializationStatus {
        NOT_INITIALIZE_YET,
        INITIALIZING,
        INITIALIZED,
        NOT_SUPPORT_INITIALIZATION,
    }

    interface InitializationListener {
        fun onInitializationSucceeded()
        fun onInitializationFailed(error: String)
    }

    /**
     * The listener, if any, is told of the failure first, then the message is logged under the
     * concrete subclass's simple name, with the provider type's name inside the message.
     */
    fun onEmptyInitPlaceId(initializationListener: InitializationListener?) {
        val message = "Failed to initialize ${providerType.name} SDK due to empty InitPlaceId."
        initializationListener?.onInitializationFailed(message)
        NasLogger.warn(javaClass.simpleName, message)
    }
}
