/*
 * Room database over the header and body tables. The registered type converters let Map,
 * LocalDateTime and Method values be stored in columns.
 */
package com.naver.webtoon.loguploader.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.naver.webtoon.loguploader.data.db.converter.LocalDateTimeConverter
import com.naver.webtoon.loguploader.data.db.converter.MapConverter

@Database(
    entities = [LogHeader::class, LogBody::class],
    version = 2,
    exportSchema = true
)
@TypeConverters(
    value = [
        LocalDateTimeConverter::class,
        Method::class,
        MapConverter::class
    ]
)
internal abstract class LogDatabase : RoomDatabase() {
    abstract fun logQueueDao(): LogQueueDao

    companion object {
        @Volatile
        var instance: LogDatabase? = null
    }
}
