/*
 * Room schema migrations, each one bound to a from/to version pair and running raw SQL on the open
 * database during the upgrade.
 */
package com.naver.webtoon.loguploader.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object LogDatabaseMigration {
    val MIGRATION_1_2 = object : Migration(1, 2) {
        // Header rows that already exist get maximumRetryCount 50 from the default. NOT NULL needs
        // that default so SQLite can add the column to a table that already holds rows.
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("""
                    ALTER TABLE 'LogQueueHeader' ADD COLUMN 'maximumRetryCount' INTEGER NOT NULL default 50
                    """)
        }
    }

    /**
     * Creates the LogStatics table with an autoincrement id. IF NOT EXISTS turns a second run into
     * a no-op instead of an error.
     */
    val MIGRATION_2_3 = object : Migration(2, 3) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `LogStatics` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `userId` TEXT NOT NULL,
                        `logHeaderId` TEXT NOT NULL,
                        `updatedTime` INTEGER NOT NULL,
                        `retryCount` INTEGER NOT NULL
                    )
                    """)
        }
    }
}
