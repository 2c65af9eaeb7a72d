/*
 * Retrofit interface with one suspending call per verb. Each call takes its target from the @Url
 * argument, which Retrofit resolves against its base URL when the string is relative.
 * Response<Unit> means callers read only the status and headers.
 */
package com.naver.webtoon.loguploader.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface LogService {
    @POST
    suspend fun postLog(
        @Url url: String,
        @HeaderMap headerMap: Map<String, @JvmSuppressWildcards Any>,
        @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Any
    ): Response<Unit>

    @PUT
    suspend fun putLog(
        @Url url: String,
        @HeaderMap headerMap: Map<String, @JvmSuppressWildcards Any>,
        @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>,
        @Body body: Any
    ): Response<Unit>

    @GET
    suspend fun getLog(
        @Url url: String,
        @HeaderMap headerMap: Map<String, @JvmSuppressWildcards Any>,
        @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>
}
