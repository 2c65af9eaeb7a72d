/*
 * Room schema migration from version 1 to version 2 that adds a non-null maximumRetryCount column
 * to the LogQueueHeader table.
 */
package com.naver.webtoon.loguploader.data.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * migrate from v1 to v2
 */
internal class MigrationV1 private constructor() : Migration(1, 2) {
    companion object {
        val instance = MigrationV1()
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite requires a default when adding a NOT NULL column; existing rows receive 50.
        database.execSQL(
            """
                    ALTER TABLE 'LogQueueHeader' ADD COLUMN 'maximumRetryCount' INTEGER NOT NULL default 50
                    """
        )
    }
}
