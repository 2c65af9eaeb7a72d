/*
 * Room database implementation for a persistent log upload queue stored in two tables.
 * LogQueueHeader rows are keyed by a text id. LogQueueBody rows get autoincrement ids and point to
 * a header through logHeaderId. createOpenHelper installs a RoomOpenHelper delegate at schema
 * version 2 that creates, drops and validates these tables and passes lifecycle events to
 * registered callbacks. The CREATE statements, the identity hash stored in room_master_table and
 * the expected TableInfo in onValidateSchema must all stay in step. logQueueDao lazily creates one
 * DAO per database instance, and clearAllTables empties both tables in one transaction.
 */
package com.naver.webtoon.loguploader.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDatabase_Impl extends LogDatabase {
    // Volatile so the unsynchronized first read in logQueueDao sees a fully built DAO published by
    // another thread.
    public volatile LogQueueDao_Impl _logQueueDao;

    @Override
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash string must equal the identity hash inserted into room_master_table; Room
        // compares them on open to detect schema changes.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // The id primary key has no autoincrement, so header ids are always supplied by
                // the caller.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LogQueueHeader` (`userId` TEXT NOT NULL, `url` TEXT NOT NULL, `method` TEXT NOT NULL, `header` TEXT NOT NULL, `query` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `delayEndTimeForRetry` INTEGER NOT NULL, `isSupportBodyList` INTEGER NOT NULL, `chunkSize` INTEGER NOT NULL, `id` TEXT NOT NULL, `maximumRetryCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_LogQueueHeader_url` ON `LogQueueHeader` (`url`)");
                // There is no foreign key, so a body is tied to its header only by a matching
                // logHeaderId value, and deleting a header does not remove its bodies.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LogQueueBody` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `logHeaderId` TEXT NOT NULL, `body` TEXT NOT NULL, `timeOnSaved` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_LogQueueBody_logHeaderId` ON `LogQueueBody` (`logHeaderId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ff99aa90e7b515aa5a99d552793a022')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Used for destructive migration; callbacks are told only after both tables are
                // gone.
                db.execSQL("DROP TABLE IF EXISTS `LogQueueHeader`");
                db.execSQL("DROP TABLE IF EXISTS `LogQueueBody`");
                // mCallbacks may be null when no callbacks were registered, hence the check before
                // looping.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker set up before user callbacks
                // run, so callbacks see a ready database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, type, not-null flag, primary key position (1 for id,
                // 0 otherwise) and default value. They must match the CREATE statement, or
                // validation fails.
                final HashMap<String, TableInfo.Column> _columnsLogQueueHeader = new HashMap<String, TableInfo.Column>(11);
                _columnsLogQueueHeader.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueHeader.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueHeader.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueHeader.put("header", new TableInfo.Column("header", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueHeader.put("query", new TableInfo.Column("query", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueHeader.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueHeader.put("delayEndTimeForRetry", new TableInfo.Column("delayEndTimeForRetry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueHeader.put("isSupportBodyList", new TableInfo.Column("isSupportBodyList", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueHeader.put("chunkSize", new TableInfo.Column("chunkSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueHeader.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueHeader.put("maximumRetryCount", new TableInfo.Column("maximumRetryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogQueueHeader = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogQueueHeader = new HashSet<TableInfo.Index>(1);
                _indicesLogQueueHeader.add(new TableInfo.Index("index_LogQueueHeader_url", false, Arrays.asList("url"), Arrays.asList("ASC")));
                final TableInfo _infoLogQueueHeader = new TableInfo("LogQueueHeader", _columnsLogQueueHeader, _foreignKeysLogQueueHeader, _indicesLogQueueHeader);
                // Reads the real schema from the file; equals compares columns, foreign keys and
                // indices together.
                final TableInfo _existingLogQueueHeader = TableInfo.read(db, "LogQueueHeader");
                // It returns on the first mismatch, so the body table is not checked when the
                // header table already differs.
                if (!_infoLogQueueHeader.equals(_existingLogQueueHeader)) {
                    return new RoomOpenHelper.ValidationResult(false, "LogQueueHeader(com.naver.webtoon.loguploader.data.db.LogHeader).\n"
                            + " Expected:\n" + _infoLogQueueHeader + "\n"
                            + " Found:\n" + _existingLogQueueHeader);
                }
                final HashMap<String, TableInfo.Column> _columnsLogQueueBody = new HashMap<String, TableInfo.Column>(4);
                _columnsLogQueueBody.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueBody.put("logHeaderId", new TableInfo.Column("logHeaderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueBody.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogQueueBody.put("timeOnSaved", new TableInfo.Column("timeOnSaved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogQueueBody = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogQueueBody = new HashSet<TableInfo.Index>(1);
                _indicesLogQueueBody.add(new TableInfo.Index("index_LogQueueBody_logHeaderId", false, Arrays.asList("logHeaderId"), Arrays.asList("ASC")));
                final TableInfo _infoLogQueueBody = new TableInfo("LogQueueBody", _columnsLogQueueBody, _foreignKeysLogQueueBody, _indicesLogQueueBody);
                final TableInfo _existingLogQueueBody = TableInfo.read(db, "LogQueueBody");
                if (!_infoLogQueueBody.equals(_existingLogQueueBody)) {
                    return new RoomOpenHelper.ValidationResult(false, "LogQueueBody(com.naver.webtoon.loguploader.data.db.LogBody).\n"
                            + " Expected:\n" + _infoLogQueueBody + "\n"
                            + " Found:\n" + _existingLogQueueBody);
                }
                // Reached only when both tables match their expected definitions exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1ff99aa90e7b515aa5a99d552793a022", "ee7ff25593e0d384eedd0b78d24baf7a");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configured factory creates the helper under the configured database name.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @NonNull
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views; the tracker watches just the two queue tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogQueueHeader",
                "LogQueueBody");
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed for this database.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so neither table is cleared without the other.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `LogQueueHeader`");
            _db.execSQL("DELETE FROM `LogQueueBody`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if a delete failed. VACUUM is skipped while an outer transaction is still
            // open, because SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters.
        _typeConvertersMap.put(LogQueueDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @NonNull
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // This database has no auto-migrations, so both the spec set and the migration list are
        // empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @NonNull
    @Override
    public final List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public final LogQueueDao logQueueDao() {
        if (_logQueueDao != null) {
            return _logQueueDao;
        } else {
            synchronized(this) {
                if(_logQueueDao == null) {
                    _logQueueDao = new LogQueueDao_Impl(this);
                }
                return _logQueueDao;
            }
        }
    }
}
