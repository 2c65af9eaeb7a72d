/*
 * Room row that describes one queued log target: where to send it, with which verb, headers and
 * query, and its retry state. The string id is the primary key that body rows reference, and url
 * is indexed. copyWith gives back the same header with only the retry fields replaced.
 */
package com.naver.webtoon.loguploader.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.naver.webtoon.loguploader.initializer.LogUploader

@Entity(
    tableName = "LogQueueHeader",
    indices = [Index(value = ["url"])]
)
data class LogHeader(
    @ColumnInfo(name = "userId")
    val userId: String,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "method")
    val method: Method,
    @ColumnInfo(name = "header")
    val header: Map<String, String>,
    @ColumnInfo(name = "query")
    val query: Map<String, String>,
    @ColumnInfo(name = "retryCount")
    val retryCount: Int,
    @ColumnInfo(name = "delayEndTimeForRetry")
    val delayEndTimeForRetry: Long,
    @ColumnInfo(name = "isSupportBodyList")
    val isSupportBodyList: Boolean,
    @ColumnInfo(name = "chunkSize")
    val chunkSize: Int,
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "maximumRetryCount")
    val maximumRetryCount: Int
) {
    companion object {
        /**
         * Builds a new header with every field except retryCount and delayEndTimeForRetry copied.
         * The arguments are positional, so they must follow the constructor's order, and a new
         * constructor field must be added here as well.
         */
        fun copyWith(
            header: LogHeader,
            retryCount: Int,
            delayEndTimeForRetry: Long
        ) =
            LogHeader(
                header.userId,
                header.url,
                header.method,
                header.header,
                header.query,
                retryCount,
                delayEndTimeForRetry,
                header.isSupportBodyList,
                header.chunkSize,
                header.id,
                header.maximumRetryCount
            )
        /**
         * Returns LogUploader.userId, or "NOT_LOGGED_IN" when it is null or empty. For example, an
         * empty string gives "NOT_LOGGED_IN".
         */
        fun getLoggedInUserId(): String = LogUploader.userId?.takeIf { it.isNotEmpty() } ?: "NOT_LOGGED_IN"
    }
}
