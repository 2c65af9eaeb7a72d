package com.naver.nelo.sdk.android.buffer

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.anr.SuspiciousAnr
import com.naver.nelo.sdk.android.config.NeloConfig
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import com.naver.nelo.sdk.android.utils.StringUtils

/**
 * Storage of queued logs and of the single values NeloDataContentProvider keeps (cache size,
 * project version, install id, suspicious ANRs). Logs are grouped into queues by report server
 * URL. All reads and writes go through the provider; values are bound as selection arguments.
 */
object StorageAdapter {
    const val tableName = "events"

    val context: Context
        get() = AppLogger.getContext()

    val contentResolver: ContentResolver
        get() = context.contentResolver

    private val authority: String
        get() = "${context.packageName}.NeloDataContentProvider"

    val eventsUri: Uri
        get() = Uri.parse("content://$authority/events")
    val cacheSizeUri: Uri
        get() = Uri.parse("content://$authority/events_cache_size")
    val projectVersionUri: Uri
        get() = Uri.parse("content://$authority/project_version")
    val installIdUri: Uri
        get() = Uri.parse("content://$authority/install_id")
    val suspiciousAnrUri: Uri
        get() = Uri.parse("content://$authority/suspicious_anr")

    /** Direct handle on the events database, for clearing it. */
    val database: SQLiteDatabase by lazy {
        NeloDBHelper(context, "nelologdata", null, 2).writableDatabase
    }

    /**
     * Stores the log. Returns the number of logs now queued, -1 when the insert failed, or -2 when
     * the stored data has reached NeloConfig.maxStorageBytes (the caller then flushes at once).
     */
    fun insert(log: Log): Int {
        val values = ContentValues().apply {
            put("data", log.toJson())
            put("url", log.reportServer)
            put("log_type", log.type.value)
            put("upload_mark", 0)
            put("created_at", log.occurredAtInMillis)
        }
        val uri = contentResolver.insert(eventsUri, values) ?: return -1
        if (uri.lastPathSegment == "-1" || uri == eventsUri) return -1
        if (storedBytes() >= NeloConfig.maxStorageBytes) return -2
        return count(null, null)
    }

    /** Report server URLs that have logs of the given type (any type for null). */
    fun queueIds(type: Int?): List<String> {
        val ids = ArrayList<String>()
        val (selection, args) = where(null, type)
        contentResolver.query(eventsUri, arrayOf("DISTINCT url"), selection, args, null)?.use {
            while (it.moveToNext()) ids.add(it.getString(0))
        }
        return ids
    }

    /**
     * The oldest logs of one queue, at most limit of them: [last row id, JSON array text], or
     * null when the queue is empty.
     */
    fun generateDataString(queueId: String, type: Int?, limit: Int = NeloConfig.maxBufferSize): Array<String>? {
        val (selection, args) = where(queueId, type)
        var lastId: String? = null
        val data = StringBuilder("[")
        contentResolver.query(eventsUri, arrayOf("_id", "data"), selection, args, "_id ASC LIMIT $limit")?.use {
            while (it.moveToNext()) {
                if (lastId != null) data.append(',')
                lastId = it.getString(0)
                data.append(it.getString(1))
            }
        }
        return lastId?.let { arrayOf(it, data.append(']').toString()) }
    }

    /** Deletes the queue's logs up to lastId (they were sent or dropped) and counts what is left. */
    fun remainingCount(lastId: String, queueId: String, type: Int?): Int {
        val (selection, args) = where(queueId, type)
        contentResolver.delete(eventsUri, "_id <= ? AND $selection", arrayOf(lastId, *args))
        return count(queueId, type)
    }

    fun deleteOlderThan(type: Int, time: Long) {
        contentResolver.delete(eventsUri, "log_type = ? AND created_at < ?", arrayOf(type.toString(), time.toString()))
    }

    fun saveProjectVersion(projectVersion: String, projectToken: String) {
        contentResolver.insert(projectVersionUri, ContentValues().apply {
            put("project_version", projectVersion)
            put("project_token", projectToken)
        })
    }

    fun getInstallId(): String? = readValue(installIdUri)

    /** Keeps (or, for null, clears) the suspected ANR of one process until a later start checks it. */
    fun saveSuspiciousAnr(suspiciousAnr: SuspiciousAnr?, processName: String?) {
        val key = processName ?: return
        val anrs = HashMap(getSuspiciousAnrs() ?: emptyMap())
        if (suspiciousAnr == null) anrs.remove(key) else anrs[key] = suspiciousAnr
        contentResolver.insert(suspiciousAnrUri, ContentValues().apply {
            put("suspicious_anr", if (anrs.isEmpty()) null else StringUtils.serializeToBase64(anrs))
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun getSuspiciousAnrs(): Map<String, SuspiciousAnr>? = try {
        StringUtils.deserializeFromBase64(readValue(suspiciousAnrUri)) as? Map<String, SuspiciousAnr>
    } catch (e: Exception) {
        RuntimeUtils.logger.warn("getSuspiciousAnrs error", e)
        null
    }

    private fun readValue(uri: Uri): String? =
        contentResolver.query(uri, null, null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }

    private fun count(queueId: String?, type: Int?): Int {
        val (selection, args) = where(queueId, type)
        return contentResolver.query(eventsUri, arrayOf("count(*)"), selection, args, null)?.use {
            if (it.moveToFirst()) it.getInt(0) else 0
        } ?: 0
    }

    private fun storedBytes(): Long =
        contentResolver.query(eventsUri, arrayOf("sum(length(data))"), null, null, null)?.use {
            if (it.moveToFirst()) it.getLong(0) else 0L
        } ?: 0L

    private fun where(queueId: String?, type: Int?): Pair<String, Array<String>> {
        val parts = ArrayList<String>()
        val args = ArrayList<String>()
        parts.add("upload_mark = 0")
        if (queueId != null) {
            parts.add("url = ?"); args.add(queueId)
        }
        if (type != null) {
            parts.add("log_type = ?"); args.add(type.toString())
        }
        return parts.joinToString(" AND ") to args.toTypedArray()
    }
}
