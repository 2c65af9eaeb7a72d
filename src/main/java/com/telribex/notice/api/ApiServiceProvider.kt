/*
 * Builds the Retrofit ApiService against the current phase's API base URL. Each request passes
 * through two OkHttp interceptors in order: the first moves the path under the gateway prefix, the
 * second sets the User-Agent. Responses are parsed with the shared Gson instance.
 */
package com.telribex.notice.api

import com.telribex.notice.WebtoonNoticeConfig
import com.telribex.notice.util.GsonProvider
import com.telribex.notice.util.UserAgent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ApiServiceProvider(private val userAgent: UserAgent) {

    companion object {
        // Prefixes every request path with the gateway path
        @JvmStatic
        fun interceptUrl(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val url = request.url
            // encodedPath starts with a slash, so /count/notice becomes
            // /wnm-gw-consumer/wnm-api/v1/count/notice, with host and query kept.
            val interceptPath = "/wnm-gw-consumer/wnm-api/v1" + url.encodedPath
            val newUrl = url.newBuilder().encodedPath(interceptPath).build()
            return chain.proceed(request.newBuilder().url(newUrl).build())
        }
    }

    val apiService: ApiService

    /**
     * buildUserAgent runs on every request, so the header is recomputed each time.
     */
    private val userAgentInterceptor: Interceptor = Interceptor { chain ->
        val request: Request = chain.request()
        val userAgentRequest: Request = request.newBuilder()
            .header("User-Agent", userAgent.buildUserAgent())
            .build()
        return@Interceptor chain.proceed(userAgentRequest)
    }

    private val urlInterceptor: Interceptor = Interceptor { chain -> interceptUrl(chain) }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(urlInterceptor)
        .addInterceptor(userAgentInterceptor)
        .build()

    /**
     * phase is read once here, so a later change to WebtoonNoticeConfig.phase doesn't reach a
     * provider already built.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(WebtoonNoticeConfig.phase.baseApiUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.instance.value))
        .build()

    init {
        apiService = retrofit.create(ApiService::class.java)
    }
}
