package com.naver.gfpsdk.internal.services.adcall

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.internal.AdvertisingInfoProvider
import com.naver.ads.internal.deferred.DeferredImpl
import com.naver.ads.network.BaseRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.AdParam

data class AdCallRequest(
    val adParam: AdParam,
    val signalsBundleDeferred: DeferredImpl<SignalsBundle>,
    val cancellationToken: CancellationToken?,
) : BaseRequest() {
    override fun rawRequestProperties(): Deferred<HttpRequestProperties> {
        return rawRequestProperties
    }

    /**
     * Lazy, so the advertising lookup starts only on the first call and every later call on this
     * instance gets the same Deferred without querying again.
     */
    private val rawRequestProperties by lazy {
        AdvertisingInfoProvider.requestAdvertisingProperties()
            .continueWith(::attachAdvertisingId, DeferredExecutors.defaultExecutor())
    }

    /**
     * Runs on the default executor once the advertising properties resolve, adding the two
     * advertising headers to the set from createRequestProperties.
     */
    private fun attachAdvertisingId(advertisingProperties: AdvertisingProperties) =
        BaseRequest.createRequestProperties().apply {
            put(HEADER_ADVERTISING_ID, advertisingProperties.advertisingId)
            put(HEADER_LIMIT_AD_TRACKING, advertisingProperties.isLimitAdTracking)
        }

    class Factory(
        private val adParam: AdParam,
        private val signalsBundle: DeferredImpl<SignalsBundle>,
    ) : Request.Factory {
        /**
         * Each request built here shares this factory's adParam and signals deferred; only the
         * cancellation token differs per call.
         */
        override fun create(cancellationToken: CancellationToken?): Request {
            return AdCallRequest(
                adParam = adParam,
                signalsBundleDeferred = signalsBundle,
                cancellationToken = cancellationToken
            )
        }
    }

    companion object {
        val adNetworkNames = listOf(
            "amznhb",
            "prebid",
            "fb",
            "vungle",
            "cb",
            "bm",
        )
    }
}
