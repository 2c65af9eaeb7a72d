/*
 * Applies a per-method timeout taken from the Timeout annotation on the Retrofit service method
 * tagged on the request; unannotated calls proceed unchanged.
 */
package jp.quatenex.linemanga.android.api.network

import jp.quatenex.linemanga.android.api.Timeout

import okhttp3.Interceptor
import okhttp3.Response

import retrofit2.Invocation

class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timeOut: Timeout? = request.tag(Invocation::class.java)?.method()?.getAnnotation(Timeout::class.java)

        val response: Response

        if (timeOut != null) {
            // Sets the whole-call deadline as well as the per-read timeout below, both from the
            // same value and unit.
            chain.call().timeout().timeout(timeOut.value.toLong(), timeOut.unit)

            response = chain.withReadTimeout(timeOut.value, timeOut.unit).proceed(request)
        } else {
            response = chain.proceed(request)
        }
        return response
    }
}
