/*
 * Room row holding one queued log payload. Many rows can point at one LogQueueHeader row through
 * logHeaderId, which is indexed for that lookup.
 */
package com.naver.webtoon.loguploader.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(
    tableName = "LogQueueBody",
    indices = [Index(value = ["logHeaderId"])]
)
data class LogBody(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Int = 0,
    @ColumnInfo(name = "logHeaderId")
    val logHeaderId: String,
    @ColumnInfo(name = "body")
    val body: Map<String, Any>,
    @ColumnInfo(name = "timeOnSaved")
    val timeOnSaved: LocalDateTime
)
