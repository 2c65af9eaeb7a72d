/*
 * Sends fire-and-forget GET requests to tracker URIs: sendRequest builds the request with the SDK
 * user agent and hands the caller to Deferrer for asynchronous execution, and fireTrackers marks
 * each eligible tracker fired before sending its URI.
 */
package com.naver.gfpsdk.internal

import android.net.Uri

import com.naver.ads.deferred.Deferrer
import com.naver.ads.network.DefaultCaller
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.internal.services.GfpServices

object SimpleEventReporter {
    @JvmStatic
    fun sendRequest(uri: String) {
        // Any exception while parsing the URI, reading the user agent or creating the caller is
        // swallowed, and the request is simply not sent.
        runCatching {
            HttpRequestProperties.Builder()
                .apply {
                    uri(Uri.parse(uri))
                    method(HttpMethod.GET)
                    headers(
                        "User-Agent" to InternalGfpSdk.userProperties.userAgentFactory.getUserAgent(),
                    )
                }.build().run { GfpServices.createCaller(this) }
        }.onSuccess { caller: DefaultCaller ->
            Deferrer.callAsync { caller.execute() }
        }.getOrNull()
    }

    @JvmStatic
    fun fireTrackers(trackers: List<EventTracker>) {
        // Trackers that were already fired and are one-time are skipped.
        trackers.forEach { tracker ->
            if (!tracker.isSkippable || !tracker.isConsumed) {
                tracker.fire()
                sendRequest(tracker.uri)
            }
        }
    }
}
