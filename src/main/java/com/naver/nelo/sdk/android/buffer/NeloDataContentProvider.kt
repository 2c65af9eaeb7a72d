/*
 * Serves the SDK's local log storage through the ContentProvider interface, routing each URI by
 * its matcher code either to the SQLite "events" table or to single stored values. Code 1 reads
 * and writes event rows via NeloDBHelper. Codes 2 to 5 go through queryValue and storeValue, which
 * keep the cache size in PersistentCacheSize, the install id and per-project version in Base64
 * files via NeloEncoding, and the suspicious ANR value in shared preferences. The matcher,
 * database helper and cache-size holder are all set up in onCreate, so the other methods depend on
 * it having run. Each of the five data methods first checks the shared dbWritable flag.
 */
package com.naver.nelo.sdk.android.buffer

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.persistent.PersistentCacheSize
import com.naver.nelo.sdk.android.persistent.PersistentLoader
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import com.naver.nelo.sdk.android.utils.StringUtils
import java.util.UUID

class NeloDataContentProvider : ContentProvider() {
    /**
     * Starts with NO_MATCH as the root code, so until onCreate registers the five paths every URI
     * matches -1.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Cleared the first time opening or using the database throws SQLiteException; nothing here
     * sets it back, so from then on every data method returns its empty result for the provider's
     * lifetime.
     */
    private var dbWritable = true
    private var dbHelper: NeloDBHelper? = null

    /**
     * Assigned in onCreate from PersistentLoader; if that step fails it stays uninitialized, and
     * reading code 2 then throws into the caller's catch block.
     */
    private lateinit var persistentCacheSize: PersistentCacheSize

    /**
     * Runs before onCreate; AppLogger is initialised here with the given context, which must not
     * be null.
     */
    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        super.attachInfo(context, info)
        AppLogger.internalInit(context!!)
    }

    override fun onCreate(): Boolean {
        val ctx = context
        try {
            if (ctx != null) {
                // applicationContext.packageName can throw UnsupportedOperationException, in which
                // case a fixed test package name is used for the authority.
                val pkg = try {
                    ctx.applicationContext.packageName
                } catch (e: UnsupportedOperationException) {
                    "com.naver.nelo.sdk.android.test"
                }

                // The authority is the package name plus a suffix, e.g. package a.b gives
                // a.b.NeloDataContentProvider, so callers' URIs must use that prefix.
                val authority: String = "$pkg.NeloDataContentProvider"
                // 1: events table, 2-5: single values kept outside the table
                uriMatcher.addURI(authority, "events", 1)

                uriMatcher.addURI(authority, "events_cache_size", 2)
                uriMatcher.addURI(authority, "project_version", 4)
                uriMatcher.addURI(authority, "install_id", 3)
                uriMatcher.addURI(authority, "suspicious_anr", 5)
                // Database named nelologdata at schema version 2; creating and upgrading it is up
                // to NeloDBHelper.
                dbHelper = NeloDBHelper(ctx, "nelologdata", null, 2)
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.error("NeloDataContentProvider, onCreate error", e)
            // Still reports success so the provider stays registered; with no helper, later
            // database calls fail on dbHelper!! and land in their own catch blocks.
            return true
        }

        try {
            if (ctx != null) {
                PersistentLoader.init(ctx)
            }

            // The cast throws if the loader returns null or another type, leaving
            // persistentCacheSize unset; the error is only logged.
            persistentCacheSize = PersistentLoader.getPersistentCacheSize() as PersistentCacheSize
        } catch (e: Exception) {
            RuntimeUtils.logger.error("NeloDataContentProvider, onCreate error", e)
        }
        return true
    }

    /**
     * Only the events code deletes rows; any other URI returns 0. An SQLiteException marks the
     * database unwritable, and any other exception is logged with the count left at 0.
     */
    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        if (!dbWritable) {
            RuntimeUtils.logger.warn(
                "delete: The current DB is not writable! "
            )
            return 0
        }
        var rowNum = 0
        try {
            when (uriMatcher.match(uri)) {
                1 -> {
                    try {
                        rowNum = dbHelper!!.getWritableDatabase()
                            .delete("events", selection, selectionArgs)
                    } catch (sqLiteException: SQLiteException) {
                        dbWritable = false
                        RuntimeUtils.logger.warn(
                            "db for delete turn not writable",
                            sqLiteException
                        )
                    }
                }
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("db delete error", e)
        }
        return rowNum
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Returns the URI with the new row id appended for events, and the unchanged URI for every
     * other outcome, including rejected input, failures and value codes.
     */
    override fun insert(uri: Uri, contentValues: ContentValues?): Uri {
        if (!dbWritable) {
            RuntimeUtils.logger.warn(
                "insert: The current DB is not writable! "
            )
            return uri
        }
        // Checked for every code, so value writes through codes 2 to 5 also need at least one
        // entry.
        if (contentValues == null || contentValues.size() == 0) {
            RuntimeUtils.logger.warn("insert: ContentValues error!")
            return uri
        }

        try {
            return when (val match = uriMatcher.match(uri)) {
                1 -> {
                    var db: SQLiteDatabase?
                    try {
                        db = dbHelper!!.getWritableDatabase()
                    } catch (e: SQLiteException) {
                        dbWritable = false
                        RuntimeUtils.logger.warn(
                            "db for insert turn not writable",
                            e
                        )
                        return uri
                    }
                    // Event rows need all five columns present; only the keys are checked here,
                    // not their values.
                    if (!contentValues.containsKey("data") || !contentValues.containsKey("upload_mark") || !contentValues.containsKey(
                            "created_at"
                        ) || !contentValues.containsKey("url") || !contentValues.containsKey(
                            "log_type"
                        )
                    ) {
                        RuntimeUtils.logger.warn(
                            "insert: ContentValues missing necessary key! "
                        )
                        uri
                    } else {
                        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a
                        // failed row yields a URI ending in /-1, while row id 42 yields
                        // .../events/42.
                        val rowID: Long = db!!.insert("events", "_id", contentValues)
                        ContentUris.withAppendedId(uri, rowID)
                    }
                }

                else -> {
                    // Codes 2 to 5 and also an unmatched URI (-1) land here; storeValue does
                    // nothing for codes it does not know, so an unknown URI is a silent no-op.
                    storeValue(match, contentValues)
                    uri
                }
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("db insert error", e)
            return uri
        }
    }

    /**
     * Returns null when the database is flagged unwritable, when the events query throws, or on
     * any other exception; value codes get a one-row MatrixCursor.
     */
    override fun query(
        uri: Uri, projection: Array<String?>?, selection: String?,
        selectionArgs: Array<String?>?, sortOrder: String?
    ): Cursor? {
        // This check also blocks the value codes 2 to 5, even though they do not touch the
        // database.
        if (!dbWritable) {
            RuntimeUtils.logger.warn(
                "query: The current DB is not available! "
            )
            return null
        }

        var cursor: Cursor? = null
        try {
            val match = uriMatcher.match(uri)
            when (match) {
                1 -> {
                    try {
                        cursor = dbHelper!!.getWritableDatabase()
                            .query(
                                "events",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                            )
                    } catch (sqLiteException: SQLiteException) {
                        dbWritable = false
                        RuntimeUtils.logger.warn(
                            "db for query turn not writable",
                            sqLiteException
                        )
                    }
                }

                else -> {
                    // For value codes the selection string is passed on as the project token that
                    // code 4 needs.
                    cursor = queryValue(match, selection)
                }
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("db query error", e)
        }
        return cursor
    }

    /**
     * The URI is not matched: every call updates the events table with the given values and
     * selection. Returns the number of changed rows, or 0 on any failure.
     */
    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        if (!dbWritable) {
            RuntimeUtils.logger.warn(
                "update: The current DB is not writable! "
            )
            return 0
        }
        var rowNum = 0
        try {
            var db: SQLiteDatabase?
            try {
                db = dbHelper!!.getWritableDatabase()
            } catch (e: SQLiteException) {
                dbWritable = false
                RuntimeUtils.logger.warn(
                    "db for update turn not writable",
                    e
                )
                return 0
            }
            rowNum = db!!.update("events", contentValues, selection, selectionArgs)
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("db update error", e)
        }

        return rowNum
    }

    /**
     * Wraps the per-row inserts in one transaction on the writable database; each row goes through
     * insert, so the same key checks and dbWritable flag apply to it. A row that insert rejects or
     * fails on is logged there and does not roll back the others.
     */
    override fun bulkInsert(uri: Uri, contentValuesArray: Array<ContentValues?>): Int {
        if (!dbWritable) {
            RuntimeUtils.logger.warn(
                "bulkInsert: The current DB is not writable! "
            )
            return 0
        }

        var insertCount = 0
        var db: SQLiteDatabase? = null
        try {
            db = try {
                dbHelper!!.getWritableDatabase()
            } catch (e: SQLiteException) {
                dbWritable = false
                RuntimeUtils.logger.warn(
                    "db for bulk insert turn not writable",
                    e
                )
                return 0
            }
            db.beginTransaction()
            // Once the transaction has begun, the full count is reported even if an insert fails
            insertCount = contentValuesArray.size
            for (contentValues in contentValuesArray) {
                insert(uri, contentValues)
            }
            // Reached only if no exception escaped the loop; without it, endTransaction in the
            // finally block rolls back every row.
            db.setTransactionSuccessful()
            return insertCount
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("db bulk insert error", e)
        } finally {
            // Runs on every exit path, including the early return when opening fails, in which
            // case db is still null.
            db?.endTransaction()
        }
        return insertCount
    }

    /**
     * Builds a single-column, single-row cursor named after the value code; for a code outside 2
     * to 5 both the column name and the value stay null. Each branch locks the boxed code, as
     * storeValue does, and small boxed integers are shared instances, so a read and a write of one
     * value do not interleave.
     */
    private fun queryValue(match: Int, projectToken: String?): MatrixCursor {
        var columnValue: Any? = null
        var columnName: String? = null
        when (match) {
            2 -> synchronized(2 as Any) {
                columnValue = persistentCacheSize.getCacheSize()
                columnName = "events_cache_size"
            }
            3 -> synchronized(3 as Any) {
                val ctx = context
                val installIdFile = RuntimeUtils.getInstallIdFile(ctx!!)
                // On first use no file exists, so a random UUID becomes the install id: it is
                // written when non-empty, old local data is cleared and the internal debug flag is
                // switched on. Later calls read the stored id back, or "-" if decoding fails.
                val installId = if (installIdFile.exists()) {
                    NeloEncoding.decodeFromFile(
                        RuntimeUtils.getInstallIdFile(ctx),
                        "-"
                    )
                } else {
                    AppLogger.internalDebugEnabled = true
                    val newId = StringUtils.uuidToString(UUID.randomUUID())

                    if (!TextUtils.isEmpty(newId)) {
                        NeloEncoding.encodeToFile(
                            RuntimeUtils.getInstallIdFile(ctx), newId
                        )
                    }
                    RuntimeUtils.clearOldLocalData(ctx)
                    newId
                }
                columnValue = installId
                columnName = "install_id"
            }
            4 -> synchronized(4 as Any) {
                val ctx = context
                // The version file is chosen by the URL-safe Base64 form of the project token; a
                // missing or unreadable file yields NoSavedVersion. A null token throws here, and
                // query then returns null.
                columnValue =
                    NeloEncoding.decodeFromFile(
                        RuntimeUtils.getVersionFile(
                            ctx!!,
                            NeloEncoding.encode(projectToken!!)
                        ), "NoSavedVersion"
                    )
                columnName = "project_version"
            }
            5 -> synchronized(5 as Any) {
                val ctx = context
                // Without a context the value stays null but the column is still named.
                if (ctx != null) {
                    val pref = ctx.getSharedPreferences(
                        "Nelo_prefs",
                        Context.MODE_PRIVATE
                    )
                    columnValue = pref?.getString("suspicious_anr", null)
                }
                columnName = "suspicious_anr"
            }
        }
        val cursor = MatrixCursor(arrayOf(columnName))
        cursor.addRow(arrayOf(columnValue))
        return cursor
    }

    /**
     * Writes one value per code from its ContentValues key. A missing required key throws on !!,
     * is caught by insert, and insert then just returns the URI. Codes outside 2 to 5 do nothing.
     */
    private fun storeValue(match: Int, contentValues: ContentValues) {
        when (match) {
            2 -> synchronized(2 as Any) {
                persistentCacheSize.setCacheSize(contentValues.getAsLong("events_cache_size"))
            }
            3 -> synchronized(3 as Any) {
                val newId = contentValues.getAsString("install_id")
                val ctx = context
                NeloEncoding.encodeToFile(RuntimeUtils.getInstallIdFile(ctx!!), newId!!)
            }
            4 -> synchronized(4 as Any) {
                val newVersionName = contentValues.getAsString("project_version")
                // Code 4 needs both the version and the project token in the same ContentValues;
                // the token picks the file, as in queryValue.
                val projectToken = contentValues.getAsString("project_token")
                val ctx = context
                NeloEncoding.encodeToFile(
                    RuntimeUtils.getVersionFile(
                        ctx!!,
                        NeloEncoding.encode(projectToken!!)
                    ), newVersionName!!
                )
            }
            5 -> synchronized(5 as Any) {
                val suspiciousAnr = contentValues.getAsString("suspicious_anr")
                val ctx = context
                val preferences = ctx!!.getSharedPreferences(
                    "Nelo_prefs",
                    Context.MODE_PRIVATE
                )
                // commit writes synchronously, so the value is persisted before insert returns.
                preferences.edit().putString("suspicious_anr", suspiciousAnr).commit()
            }
            else -> {}
        }
    }
}
