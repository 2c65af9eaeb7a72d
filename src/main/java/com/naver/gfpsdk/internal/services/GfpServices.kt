/*
 * Builds a DefaultCaller whose requests all send the one set of HTTP properties it was given.
 */
package com.naver.gfpsdk.internal.services

import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredCompletionSource
import com.naver.ads.network.BaseRequest
import com.naver.ads.network.DefaultCaller
import com.naver.ads.network.Request
import com.naver.ads.network.raw.HttpRequestProperties

/** Makes callers for the SDK's simple requests (event trackers), whose body is not parsed. */
internal object GfpServices {

    fun createCaller(properties: HttpRequestProperties): DefaultCaller =
        DefaultCaller(
            Request.Factory {
                object : BaseRequest() {
                    /**
                     * Each call returns a deferred that is already completed with the captured
                     * properties, so the caller never waits for them to be built.
                     */
                    override fun rawRequestProperties(): Deferred<HttpRequestProperties> =
                        DeferredCompletionSource<HttpRequestProperties>().apply { setResult(properties) }.promise
                }
            },
            null,
            null,
        )
}
