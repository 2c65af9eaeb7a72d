/*
 * Mediates one unified ad request that may end as a banner, native, combined or simple native ad.
 * attachAdapter picks a strategy from the adapter's type, and it needs the mutable param and the
 * matching view or ad object set first. For banners it also activates OMID if that has not
 * happened yet. Errors reach the API listener with response info, and state logs are kept only
 * while an API is attached. onMediationFailureHandled cancels a pending call and drops every held
 * reference.
 */
package com.naver.gfpsdk

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.iab.omid.library.navercorp.Omid
import com.naver.ads.NasLogger
import com.naver.ads.network.CallerState
import com.naver.ads.util.Validate
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.mediation.UnifiedAdMutableParam
import com.naver.gfpsdk.internal.omid.OmidManager
import com.naver.gfpsdk.internal.util.StateLogCreator
import com.naver.gfpsdk.mediation.GfpAdAdapter
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter
import com.naver.gfpsdk.mediation.GfpCombinedAdAdapter
import com.naver.gfpsdk.mediation.GfpNativeAdAdapter
import com.naver.gfpsdk.mediation.GfpNativeSimpleAdAdapter

internal class UnifiedAdMediator(
    context: Context,
    param: AdParam
) : AdMediator<GfpAdAdapter, UnifiedAdMutableParam>(context, param) {

    @VisibleForTesting
    var unifiedAdApi: UnifiedAdApi? = null

    @VisibleForTesting
    var bannerAdView: GfpBannerAdView? = null

    @VisibleForTesting
    var nativeAdImpl: GfpNativeAdImpl? = null

    @VisibleForTesting
    var nativeSimpleAdImpl: GfpNativeSimpleAdImpl? = null

    override fun onMediationFailureHandled() {
        val productType = mediationProcessor.productType?.productTypeName
        InternalGfpSdk.logBreadcrumb(
            category = "mediationProcessor.cancel",
            data = mapOf(
                "productType" to productType,
                "adUnitId" to mediationProcessor.adParam.adUnitId,
                "adCallResTime" to mediationProcessor.adCallResponseTime
            )
        )

        // Only an unfinished ad call is cancelled. The flag is set and every registered callback
        // is run while holding the source's lock.
        if (CallerState.FINISHED != mediationProcessor.adCallCaller.state) {
            val tokenSource = mediationProcessor.cancellationTokenSource
            if (!tokenSource.isCancellationRequested) {
                synchronized(tokenSource.lock) {
                    tokenSource.isCancellationRequested = true
                    for (runnable in tokenSource.cancellationCallbacks) {
                        runnable.run()
                    }
                }
            }
        }
        // Clears loaded ads, the timeout, extras and listeners so the processor keeps nothing
        // after failure.
        mediationProcessor.ads.clear()
        mediationProcessor.timeoutAction.cancel()
        mediationProcessor.extras.clear()
        mediationProcessor.stateLogListener = null
        mediationProcessor.mediationListener = null
        mediationProcessor.eventTracking = null
        mediationProcessor.eventReporter = null

        // The current strategy is released before its reference is dropped.
        adapterProcessor.adapterStrategy?.release()
        adapterProcessor.adapterStrategy = null

        // attachAdapter needs mutableParam and the matching view or ad object, so these must be
        // set again before the mediator is reused.
        mutableParam = null
        unifiedAdApi = null
        bannerAdView = null
        nativeAdImpl = null
        nativeSimpleAdImpl = null
    }

    /**
     * Logs and reports only while an API is attached. Response info comes from that API's
     * mediator, and may be null if it has none.
     */
    fun onAdError(error: GfpError) {
        unifiedAdApi?.let { api ->
            NasLogger.warn(
                "UnifiedAdApi",
                "adError: code[%d] subCode[%s] message[%s]",
                error.errorCode,
                error.errorSubCode,
                error.errorMessage
            )
            api.adListener?.onError(error, api.mediator?.buildResponseInfo())
        }
    }

    /**
     * Logs are dropped when no API is attached, for example after failure handling cleared it.
     */
    fun addAdapterStateLog(adapterStateLog: StateLogCreator.AdapterStateLog) {
        unifiedAdApi?.let {
            stateLogs.add(adapterStateLog)
        }
    }

    fun addMediationStateLog(mediationStateLog: StateLogCreator.MediationStateLog) {
        unifiedAdApi?.let {
            stateLogs.add(mediationStateLog)
        }
    }

    fun attachAdapter(adapter: GfpAdAdapter) {
        val mutableParam = Validate.checkNotNull(this.mutableParam)
        val adapterStrategy: AdapterStrategy<*>? = when (adapter) {
            is GfpBannerAdAdapter -> {
                val applicationContext = context
                // The class lock and the isActivating flag keep activation from overlapping. A
                // failure leaves isActivated false, and isActivating is reset either way.
                synchronized(OmidManager::class.java) {
                    val isActivating = OmidManager.isActivating
                    if (isActivating.get()) {
                        NasLogger.info("OmidManager", "[OMID] Activating process is ongoing")
                    } else if (OmidManager.isActivated) {
                        NasLogger.warn("OmidManager", "[OMID] Already activated")
                    } else {
                        runCatching {
                            isActivating.set(true)
                            OmidManager.omidJsScript = OmidManager.loadOmidJsScript(applicationContext)
                            Omid.activate(applicationContext)
                            OmidManager.isActivated = Omid.isActive()
                            NasLogger.info("OmidManager", "[OMID] Activated(${OmidManager.isActivated})")
                        }.onFailure { e ->
                            OmidManager.isActivated = false
                            NasLogger.warn("OmidManager", "[OMID] Failed to activate. ", e)
                        }
                        OmidManager.isActivating.set(false)
                    }
                }
                // A banner needs bannerAdView, native needs nativeAdImpl, combined needs both, and
                // simple native needs nativeSimpleAdImpl.
                BannerAdapterStrategy(
                    adapter,
                    mutableParam.getBannerAdMutableParam(),
                    Validate.checkNotNull(bannerAdView)
                )
            }
            is GfpNativeAdAdapter -> NativeAdapterStrategy(
                adapter,
                mutableParam.getNativeAdMutableParam(),
                Validate.checkNotNull(nativeAdImpl)
            )
            is GfpCombinedAdAdapter -> CombinedAdapterStrategy(
                adapter,
                mutableParam,
                Validate.checkNotNull(bannerAdView),
                Validate.checkNotNull(nativeAdImpl)
            )
            is GfpNativeSimpleAdAdapter -> NativeSimpleAdapterStrategy(
                adapter,
                mutableParam.getNativeSimpleAdMutableParam(),
                Validate.checkNotNull(nativeSimpleAdImpl)
            )
            else -> null
        }

        // The old strategy is released before the new one is stored and started with the
        // processor's mediator. An unrecognized adapter type resets the adapter instead.
        if (adapterStrategy != null) {
            adapterProcessor.adapterStrategy?.release()
            adapterProcessor.adapterStrategy = adapterStrategy
            adapterProcessor.adapterStrategy?.start(adapterProcessor.mediator)
        } else {
            resetAdapter()
        }
    }

    /**
     * With no API attached, the processor is still cleared but no listener is told.
     */
    fun notifyAdLoaded(ad: GfpAd) {
        // MediationProcessor에 있는 광고 및 타임아웃 타이머를 먼저 해제
        mediationProcessor.ads.clear()
        mediationProcessor.timeoutAction.cancel()

        // Banner loads go to the banner listener and simple native loads to the simple-native
        // listener; GfpNativeAd loads are not forwarded.
        unifiedAdApi?.let { api ->
            when (ad) {
                is GfpBannerAdView -> api.bannerAdListener?.onBannerAdViewLoaded(ad)
                is GfpNativeAd -> {
                }
                is GfpNativeSimpleAd -> api.nativeSimpleAdListener?.onNativeSimpleAdLoaded(ad)
            }
        }
    }
}
