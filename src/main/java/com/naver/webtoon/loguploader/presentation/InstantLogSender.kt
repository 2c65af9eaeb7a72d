/*
 * Uploads one log record at once on a dedicated coroutine scope, mapping its fields onto a
 * repository upload call. send returns immediately. On error, the exception goes to the configured
 * logger, and the optional onFailure callback runs only while the record allows retries.
 */
package com.naver.webtoon.loguploader.presentation

import com.naver.webtoon.loguploader.annotation.Method
import com.naver.webtoon.loguploader.data.LogData
import com.naver.webtoon.loguploader.data.LogRepository
import com.naver.webtoon.loguploader.data.api.LogApiMethod
import com.naver.webtoon.loguploader.initializer.LogUploader
import com.naver.webtoon.loguploader.scope.InstantLogSenderCoroutineScope
import kotlinx.coroutines.launch

class InstantLogSender internal constructor(private val repository: LogRepository) {
    fun send(
        logData: LogData,
        onFailure: (suspend (LogData) -> Unit)? = null
    ) {
        InstantLogSenderCoroutineScope.launch {
            // runCatching also catches CancellationException, so cancellation is reported like an
            // upload error.
            runCatching {
                repository.uploadLog(
                    url = logData.url,
                    header = logData.headers,
                    query = logData.query,
                    body = logData.body.run {
                        // When wrapping is needed, the body is sent as a one-element list, for
                        // example {a:1} becomes [{a:1}].
                        if (logData.isArrayBodyWrapNecessary) {
                            listOf(this)
                        } else {
                            this
                        }
                    },
                    method = when (logData.method) {
                        Method.Param.GET -> LogApiMethod.GET
                        Method.Param.POST -> LogApiMethod.POST
                        Method.Param.PUT -> LogApiMethod.PUT
                    }
                )
            }.onFailure { throwable ->
                LogUploader.options.logger.logException("로그를 즉시 전송하던 중 오류 발생", throwable)

                // A maxRetry of 0 or below drops the record after the error is logged.
                if (logData.maxRetry > 0) {
                    onFailure?.invoke(logData)
                }
            }
        }
    }
}
