/*
 * Turns a WebtoonLogData into the log uploader's LogData request. The headers carry the user agent
 * plus the optional ad id and user UUID. The query carries the platform, the optional device id
 * and the event id. The body holds the event id, the time and the payload, and the request is a
 * POST to a fixed path under the base URL. The parseable extension wraps a record for the
 * uploader.
 */
package jp.quatenex.linemanga.android.data.webtoon

import com.naver.webtoon.loguploader.annotation.Method
import com.naver.webtoon.loguploader.data.LogData
import com.naver.webtoon.loguploader.data.ParseableLogData

class WebtoonLogDataImpl(private val logData: WebtoonLogData) : ParseableLogData {

    /**
     * Passed unchanged to LogData on every parse: the body is marked for array wrapping, immediate
     * sending is off, the retry count is 0 and the chunk size is 200.
     */
    private companion object {
        private const val NEED_TO_WRAP_BODY_WITH_ARRAY = true
        private const val IMMEDIATELY = false
        private const val MAXIMUM_RETRY_COUNT = 0

        private const val CHUNK_SIZE = 200

        private val METHOD = Method.Param.POST
    }

    /**
     * Appends a fixed path to logData.baseUrl, which comes from the config.
     */
    private fun bindUrl(): String = "${logData.baseUrl}/ldf/app/custom_event_log"

    override fun parse(): LogData {
        val headers: MutableMap<String, String> = mutableMapOf()
        headers["User-Agent"] = logData.userAgent

        // The ad id, the user UUID and the device id are optional, and each is left out of its map
        // when null.
        logData.adId?.let {
            headers["X-WUL-Advertising-Identifier"] = it
        }

        logData.userUuid?.let {
            headers["X-WUL-User-UUID"] = it
        }

        val query = mutableMapOf<String, Any>()
        query["platform"] = logData.platform
        logData.deviceId?.let {
            query["deviceId"] = it
        }
        // The event id goes into both the query and the body (as eventIdBody), with the same value
        // in each.
        query["eventId"] = logData.eventId

        val body = mutableMapOf<String, Any>()
        body["eventId"] = logData.eventIdBody
        body["eventTime"] = logData.eventTime
        body["payload"] = logData.payload

        return LogData(
            url = bindUrl(),
            headers = headers,
            query = query,
            body = body,
            method = METHOD,
            isArrayBodyWrapNecessary = NEED_TO_WRAP_BODY_WITH_ARRAY,
            chunkSize = CHUNK_SIZE,
            sentImmediately = IMMEDIATELY,
            maxRetry = MAXIMUM_RETRY_COUNT
        )
    }
}

fun WebtoonLogData.parseable(): WebtoonLogDataImpl = WebtoonLogDataImpl(this)
