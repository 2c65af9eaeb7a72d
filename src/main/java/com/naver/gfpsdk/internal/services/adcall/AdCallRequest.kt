/*
 * Builds the HTTP request for an ad call. The request properties come from a lazy chain: it first
 * fetches advertising properties, then, on the default executor, builds a URI from the server URL,
 * the ad call path and the ad parameters, and adds the advertising headers. Factory makes a new
 * request for each cancellation token, and all of those requests share one ad parameter set and
 * one signals Deferred.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.net.Uri
import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.internal.AdvertisingInfoProvider
import com.naver.ads.network.BaseRequest
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.properties.AdvertisingProperties
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.Gfp

data class AdCallRequest(
    val adParam: AdParam,
    val signalsBundleDeferred: Deferred<SignalsBundle>,
    val cancellationToken: CancellationToken?,
) : BaseRequest() {
    /**
     * Returns the same lazily created Deferred on every call, so the advertising lookup and the
     * URI assembly run at most once per request instance.
     */
    override fun rawRequestProperties(): Deferred<HttpRequestProperties> {
        return rawRequestProperties
    }

    private val rawRequestProperties by lazy {
        // attachAdvertisingId receives the Deferred itself rather than its result, so it can check
        // for failure before reading it.
        AdvertisingInfoProvider.requestAdvertisingProperties()
            .continueWith(::attachAdvertisingId, DeferredExecutors.defaultExecutor())
    }

    /**
     * Runs on the default executor once the advertising properties resolve, adding the two
     * advertising headers to the set from createRequestProperties. Without advertising properties
     * the headers are left out.
     */
    fun attachAdvertisingId(deferred: Deferred<AdvertisingProperties>): HttpRequestProperties {
        val advertisingProperties = if (deferred.isSuccessful) deferred.result else null
        return BaseRequest.createRequestProperties().apply {
            uri(createUri())
            put(HEADER_ADVERTISING_ID, advertisingProperties?.getAdvertisingId())
            put(HEADER_LIMIT_AD_TRACKING, advertisingProperties?.isLimitAdTrackingEnabled())
        }.build()
    }

    /** The ad call address: the ad server, the ad unit and the ad parameters as the query. */
    private fun createUri(): Uri {
        val builder = HttpUrlBuilder.parse(Gfp.Api.getGfpServerUrl()).apply {
            appendPath(AD_CALL_PATH)
            // The value comes first and the name second: the ad unit id goes under the query name
            // u, then each option entry is added with its key as the name.
            addQueryParam(adParam.adUnitId, QUERY_AD_UNIT_ID)
            adParam.options.forEach { (key, value) -> addQueryParam(value, key) }
        }
        return Uri.parse(builder.toString())
    }

    class Factory(
        private val adParam: AdParam,
        private val signalsBundle: Deferred<SignalsBundle>,
    ) : Request.Factory {
        /**
         * Each call returns a new request that shares this factory's ad parameters and signals
         * Deferred; only the cancellation token differs.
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
        private const val AD_CALL_PATH = "adcall"
        private const val QUERY_AD_UNIT_ID = "u"
        private const val HEADER_ADVERTISING_ID = "X-Advertising-Id"
        private const val HEADER_LIMIT_AD_TRACKING = "X-Limit-Ad-Tracking"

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
