package jp.quatenex.linemanga.android.api.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's user agent on every request, in place of OkHttp's own.
 */
class ApiInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
