/*
 * Starts an ad load through a UnifiedAdApi. Each loadAd call tears down the previous mediator and
 * checks the api state. It then wires a fresh UnifiedAdMediator with a hidden banner view and
 * native ad holders, resets its state logs and options, and hands it to the MediationProcessor as
 * the banner product. The mediator then reports results back through the api it points to.
 */
package com.naver.gfpsdk

import android.content.Context
import com.naver.ads.util.Validate
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.mediation.UnifiedAdMutableParam
import com.naver.gfpsdk.internal.services.adcall.ProductType

/**
 * Base class for [GfpAdLoader].
 */
open class GfpAdLoaderBase internal constructor(internal val api: UnifiedAdApi) {

    /**
     * Can be called again: an earlier mediator gets onMediationFailureHandled and is dropped
     * before any check, so a failed state check leaves the api with no mediator.
     */
    @JvmOverloads
    fun loadAd() {
        api.run {
            val adParam = this.adParam

            // mediator should uninitialized
            mediator?.onMediationFailureHandled()
            mediator = null

            try {
                // State bit 4 always leads to the IllegalStateException below. Bits 2 and 8 throw
                // only when the banner or simple-native listener is null.
                when {
                    (state and 2) == 2 -> Validate.checkNotNull(bannerAdListener)
                    // fails on purpose in this state
                    (state and 4) == 4 -> Validate.checkNotNull(null)
                    (state and 8) == 8 -> Validate.checkNotNull(nativeSimpleAdListener)
                    else -> Unit
                }
            } catch (e: Exception) {
                // Any exception from the checks above is replaced by this message, so a null
                // banner or simple-native listener is also reported as a use after cancel.
                throw IllegalStateException(
                    "Did you call GfpAdLoader.loadAd() after calling GfpAdLoader.cancel()? " +
                        "GfpAdLoader on which cancel() was called is no longer available."
                )
            }

            this.adParam = adParam

            val mediator = UnifiedAdMediator(context, adParam).also {
                it.unifiedAdApi = this
                // This banner view is not added to any layout here; it only gets adParam and a
                // link to the mediator.
                val ghostBannerAdView = GfpBannerAdView(context).also { ghostBannerAdView ->
                    ghostBannerAdView.adParam = adParam
                    ghostBannerAdView.mediator = it
                }
                it.bannerAdView = ghostBannerAdView
                it.nativeAdImpl = GfpNativeAdImpl()
                it.nativeSimpleAdImpl = GfpNativeSimpleAdImpl(it)
            }

            this.mediator = mediator

            // Missing banner and simple-native options fall back to builder defaults, while native
            // options are always the defaults.
            val options = UnifiedAdMutableParam(
                bannerOptions ?: GfpBannerAdOptions.Builder().build(),
                GfpNativeAdOptions.Builder().build(),
                nativeSimpleOptions ?: GfpNativeSimpleAdOptions.Builder().build(),
                null,
                null
            )

            // Logs are cleared and options set before execute, so buildResponseInfo sees only
            // entries from this run.
            mediator.stateLogs.clear()
            mediator.mutableParam = options
            mediator.mediationProcessor.stateLogListener = mediator

            // a non-positive timeout falls back to the SDK default
            val timeoutMillis = if (mediator.unifiedAdApi != null) 0L else -1L
            // unifiedAdApi was set to this api above, so timeoutMillis is 0 and the SDK default
            // timeout is passed.
            mediator.mediationProcessor.execute(
                ProductType.BANNER,
                adapterClasses,
                if (timeoutMillis <= 0L) InternalGfpSdk.sdkProperties.adRequestTimeoutMillis else timeoutMillis,
                mediator
            )
        }
    }

    abstract class BuilderBase<B : BuilderBase<B>>(context: Context, adParam: AdParam) {
        val api = UnifiedAdApi(context, adParam)
    }
}
