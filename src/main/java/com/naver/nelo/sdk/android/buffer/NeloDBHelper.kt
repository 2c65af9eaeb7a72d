/*
 * Creates and versions the SQLite database that stores events in a single events table, with an
 * index on created_at.
 */
package com.naver.nelo.sdk.android.buffer

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.naver.nelo.sdk.android.logger.Logger
import com.naver.nelo.sdk.android.utils.RuntimeUtils

class NeloDBHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(
    context, name, factory, version
) {
    override fun onCreate(db: SQLiteDatabase) {
        RuntimeUtils.logger.logInfo("Creating a new Nelo DB")
        // Each row keeps data and url text with integer log_type, upload_mark and created_at;
        // AUTOINCREMENT keeps _id values from being reused after deletions.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, url TEXT NOT NULL, log_type INTEGER NOT NULL, upload_mark INTEGER NOT NULL, created_at INTEGER NOT NULL);")
        db.execSQL("CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        RuntimeUtils.logger.logInfo("Upgrading Nelo DB")
        // Any version increase drops the table, so every stored event is lost before the schema is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS events")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, url TEXT NOT NULL, log_type INTEGER NOT NULL, upload_mark INTEGER NOT NULL, created_at INTEGER NOT NULL);")
        db.execSQL("CREATE INDEX IF NOT EXISTS time_idx ON events (created_at);")
    }
}
