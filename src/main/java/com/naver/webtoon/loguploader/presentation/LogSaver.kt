/*
 * Converts an annotated LogData request into a stored queue entry. It maps the method, turns
 * header and query values into strings, and derives a header id from the user, URL, method and
 * both maps, so requests to the same target get the same id. Each call stores one body under that
 * id through the DAO's saveLogData. It returns null when no DAO is available.
 */
package com.naver.webtoon.loguploader.presentation

import com.naver.webtoon.loguploader.annotation.Method.Param
import com.naver.webtoon.loguploader.data.LogData
import com.naver.webtoon.loguploader.data.LogRepository
import com.naver.webtoon.loguploader.data.db.LogBody
import com.naver.webtoon.loguploader.data.db.LogHeader
import com.naver.webtoon.loguploader.data.db.Method
import com.naver.webtoon.loguploader.data.encrypt.Hashing
import com.naver.webtoon.loguploader.initializer.LogUploader
import com.naver.webtoon.loguploader.util.CreateLogHeaderException
import com.naver.webtoon.loguploader.util.serializedName
import java.time.LocalDateTime

class LogSaver internal constructor(private val logRepository: LogRepository) {
    suspend fun LogData.saveLog(): Unit? {
        val url = this.url

        // The when is used as a value, so each Param constant needs a branch here.
        val method = when (this.method) {
            Param.GET -> Method.GET
            Param.POST -> Method.POST
            Param.PUT -> Method.PUT
        }

        // Enum values use their serialized name, while others use toString, so an Int 3 becomes
        // "3".
        val headerMap = this.headers.mapValues {
            (it.value as? Enum<*>)?.serializedName() ?: it.value.toString()
        }

        val queryMap = this.query.mapValues {
            (it.value as? Enum<*>)?.serializedName() ?: it.value.toString()
        }

        val bodyMap = this.body
        val needToWrapBodyWithArray = this.isArrayBodyWrapNecessary
        val chunkSize = this.chunkSize
        val maximumRetryCount = this.maxRetry

        // group data
        val userId = LogHeader.getLoggedInUserId()
        // Maps are concatenated through their toString, so the same entries in a different
        // iteration order yield a different id.
        val stringId = userId + url + method + headerMap + queryMap
        // If SHA-1 hashing throws, the failure is logged and the decimal String.hashCode of the
        // same text is used as the id instead.
        val headerId = runCatching {
            Hashing.sha1Hex(stringId)
        }.onFailure {
            LogUploader.options.logger.logException("fail to create unique id of header", CreateLogHeaderException(it))
        }.getOrDefault(stringId.hashCode().toString())

        val logHeader = LogHeader(userId,
                                  url,
                                  method,
                                  headerMap,
                                  queryMap,
                                  0,
                                  0L,
                                  needToWrapBodyWithArray,
                                  chunkSize,
                                  headerId,
                                  maximumRetryCount)

        // The fully qualified name is needed because LogData here already names the incoming
        // request type. The header id is passed both to the header and as the body's logHeaderId,
        // which links them.
        return logRepository.queueDao?.saveLogData(com.naver.webtoon.loguploader.data.db.LogData(logHeader = logHeader,
                                                    logBodyList = listOf(
                                                        LogBody(id = 0,
                                                                logHeaderId = headerId,
                                                                body = bodyMap,
                                                                timeOnSaved = LocalDateTime.now())
                                                    )))
    }
}
