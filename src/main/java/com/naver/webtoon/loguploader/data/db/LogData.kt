/*
 * Room read model that joins a header row with every body row whose logHeaderId equals the
 * header's id.
 */
package com.naver.webtoon.loguploader.data.db

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation

data class LogData(
    @Embedded
    val logHeader: LogHeader,
    @Relation(
        parentColumn = "id",
        entityColumn = "logHeaderId"
    )
    val logBodyList: List<LogBody>
) {
    @Ignore
    val id = logHeader.id

    @Ignore
    val url = logHeader.url

    @Ignore
    val method = logHeader.method

    @Ignore
    val header = logHeader.header

    @Ignore
    val query = logHeader.query

    @Ignore
    val isSupportBodyList = logHeader.isSupportBodyList

    @Ignore
    val retryCount = logHeader.retryCount
}
