/*
 * Holds one ready-to-send request and, when execute is called, sends it through the LogService
 * call that matches its method.
 */
package com.naver.webtoon.loguploader.data.api

import com.naver.webtoon.loguploader.di.DataModule

internal class LogApiModel(
    val url: String,
    val headerMap: Map<String, Any>,
    val queryMap: Map<String, Any>,
    val body: Any,
    val method: LogApiMethod
) {
    /**
     * Resolved on the first execute call, so building a model does not read DataModule.
     */
    private val service: Lazy<LogService> = lazy { DataModule.logService.value }

    suspend fun execute() =
        when (method) {
            // GET sends no body, so the body field is ignored for GET requests.
            LogApiMethod.GET -> service.value.getLog(url, headerMap, queryMap)
            LogApiMethod.POST -> service.value.postLog(url, headerMap, queryMap, body)
            LogApiMethod.PUT -> service.value.putLog(url, headerMap, queryMap, body)
        }
}
