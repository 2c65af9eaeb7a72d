/*
 * Uploads queued log entries and one-off log requests over HTTP, then updates the queue from the
 * outcome. upload sends an entry through uploadLogData and checkResponse. On success, on a missing
 * body or once retries run out, the entry is removed through queueDao. Otherwise its header is
 * rewritten with a higher retry count and a later retry time. Every failure is then rethrown
 * wrapped in LogUploadFailedException.
 */
package com.naver.webtoon.loguploader.data

import androidx.annotation.VisibleForTesting
import com.naver.webtoon.loguploader.data.api.LogApiMethod
import com.naver.webtoon.loguploader.data.api.LogApiModel
import com.naver.webtoon.loguploader.data.db.LogData
import com.naver.webtoon.loguploader.data.db.LogDatabase
import com.naver.webtoon.loguploader.data.db.LogHeader
import com.naver.webtoon.loguploader.data.db.LogQueueDao
import com.naver.webtoon.loguploader.util.BodyMissingException
import com.naver.webtoon.loguploader.util.LogUploadFailedException
import com.naver.webtoon.loguploader.util.StatusCodeException
import retrofit2.Response
import java.util.concurrent.TimeUnit

internal class LogRepository(
    val database: LogDatabase?,
    val queueDao: LogQueueDao?,
    private val preferences: LogPreferences
) {

    companion object {
        /**
         * Base step of the linear backoff: the delay is this times the new retry count, capped by
         * maxRetryDelayMillis.
         */
        private val initialRetryDelayMillis = TimeUnit.SECONDS.toMillis(3)
        private val maxRetryDelayMillis = TimeUnit.MINUTES.toMillis(5)

        /**
         * Turns any status outside 200–299 into StatusCodeException, carrying the error body text,
         * or an empty string if reading it fails.
         */
        private fun checkResponse(response: Response<*>) {
            if (!response.isSuccessful) {
                val body = runCatching { response.errorBody()?.string() }.getOrNull().orEmpty()
                throw StatusCodeException(response.code(), body)
            }
        }
    }

    @VisibleForTesting
    suspend fun insertLog(logData: LogData) {
        // Takes the entry out of the queue through queueDao.
        queueDao?.removeLogData(logData)
    }

    @VisibleForTesting
    suspend fun updatePreferences(retryCount: Int) {
        // Stores the same retry count as both the maximum and the average.
        preferences.setMaxRetryCount(retryCount)
        preferences.setAvgRetryCount(retryCount)
    }

    suspend fun upload(data: LogData) {
        runCatching {
            uploadLogData(data)
        }.onSuccess {
            updatePreferences(data.retryCount)
            insertLog(data)
        }.onFailure { ex ->
            if (ex is BodyMissingException) {
                insertLog(data)
            } else {
                val remainCount = data.logHeader.retryCount + 1
                val maxRetry = data.logHeader.maximumRetryCount
                // Drop the log once its retry limit is reached, otherwise reschedule it with a capped linear backoff
                if (maxRetry != 0 && remainCount >= maxRetry) {
                    updatePreferences(data.retryCount)
                    insertLog(data)
                } else {
                    val currentTime = System.currentTimeMillis()
                    // Example: remainCount 2 gives now + 6,000 ms, and from remainCount 100 on the
                    // delay stays at the 300,000 ms cap.
                    val nextRetryMillis = currentTime + (remainCount * initialRetryDelayMillis).coerceAtMost(maxRetryDelayMillis)
                    val newHeader = LogHeader.copyWith(data.logHeader, remainCount, nextRetryMillis)
                    queueDao?.updateHeader(newHeader)
                }
            }
        }.getOrElse {
            throw LogUploadFailedException(data.url, data.method.value, it)
        }
    }

    suspend fun uploadLog(
        url: String,
        header: Map<String, Any>,
        query: Map<String, Any>,
        body: Any,
        method: LogApiMethod
    ) {
        runCatching {
            uploadLogByUrl(url, header, query, body, method)
        }.getOrElse {
            throw LogUploadFailedException(url, method.value, it)
        }
    }

    internal suspend fun uploadLogByUrl(
        url: String,
        header: Map<String, Any>,
        query: Map<String, Any>,
        body: Any,
        method: LogApiMethod
    ) {
        val response = LogApiModel(url, header, query, body, method).execute()
        checkResponse(response)
    }

    internal suspend fun uploadLogData(logData: LogData) {
        if (logData.isSupportBodyList && logData.logBodyList.isEmpty()) {
            throw BodyMissingException()
        }

        val apiMethod = LogApiMethod.toApiMethod(logData.method)
        // Body-list entries send every body as a list; others send only the first body, or an
        // empty value when there is none.
        val body = if (logData.isSupportBodyList) {
            logData.logBodyList.map { it.body }
        } else {
            logData.logBodyList
                .firstOrNull()
                ?.body
                .orEmpty()
        }
        val response = LogApiModel(
            logData.url,
            logData.header,
            logData.query,
            body,
            apiMethod
        ).execute()

        checkResponse(response)
    }

}
