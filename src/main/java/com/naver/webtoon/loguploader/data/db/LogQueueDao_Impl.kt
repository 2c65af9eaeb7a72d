/*
 * Keeps a queue of pending log uploads in two SQLite tables. LogQueueHeader rows describe a
 * request target per id, and LogQueueBody rows hold individual JSON payloads that point at a
 * header through logHeaderId. Writes go through insertion, deletion and update adapters built once
 * in init and run inside a transaction through CoroutinesRoom.execute. Reads acquire a pooled
 * RoomSQLiteQuery, map cursor columns back into LogHeader or LogBody, and release the query in a
 * finally block. Maps are stored as JSON through MapConverter, booleans as 0/1, and body save
 * times as epoch milliseconds at a fixed +09:00 offset.
 */
package com.naver.webtoon.loguploader.data.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.CoroutinesRoom.Companion.execute
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.reflect.TypeToken
import com.naver.webtoon.loguploader.data.db.converter.LocalDateTimeConverter
import com.naver.webtoon.loguploader.data.db.converter.MapConverter
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Every adapter and query shares the one database instance, and init builds all adapters before
 * any DAO method can run.
 */
@Suppress("UNCHECKED_CAST")
public class LogQueueDao_Impl(
  private val __db: LogDatabase_Impl,
) : LogQueueDao {
  private val __insertAdapterOfLogHeader: EntityInsertionAdapter<LogHeader>
  private val __insertAdapterOfLogBody: EntityInsertionAdapter<LogBody>
  private val __deleteAdapterOfLogHeader: EntityDeletionOrUpdateAdapter<LogHeader>
  private val __deleteAdapterOfLogBody: EntityDeletionOrUpdateAdapter<LogBody>
  private val __updateAdapterOfLogHeader: EntityDeletionOrUpdateAdapter<LogHeader>
  /**
   * Supplies mapToJson for the header and query maps on write, and its gson instance for parsing
   * every JSON column on read.
   */
  private val __mapConverter: MapConverter = MapConverter()

  private val __localDateTimeConverter: LocalDateTimeConverter = LocalDateTimeConverter()

  init {
    // OR IGNORE skips a row that conflicts with an existing key without raising an error, so the
    // stored header stays unchanged, including its retryCount.
    this.__insertAdapterOfLogHeader = object : EntityInsertionAdapter<LogHeader>(__db) {
      public override fun createQuery(): String = "INSERT OR IGNORE INTO `LogQueueHeader` (`userId`,`url`,`method`,`header`,`query`,`retryCount`,`delayEndTimeForRetry`,`isSupportBodyList`,`chunkSize`,`id`,`maximumRetryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Bind indexes follow the column order in the INSERT text, so changing one means changing
      // the other. Nullable strings are bound as NULL instead of being passed to bindString.
      public override fun bind(statement: SupportSQLiteStatement, entity: LogHeader) {
        if (entity.userId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.userId)
        }
        if (entity.url == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.url)
        }
        // The method is stored as the string from Method.toString, and findNextHeader reads it
        // back through Method.from.
        val _tmp: String? = Method.toString(entity.method)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        val _tmp_1: String? = __mapConverter.mapToJson(entity.header)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_1)
        }
        val _tmp_2: String? = __mapConverter.mapToJson(entity.query)
        if (_tmp_2 == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp_2)
        }
        statement.bindLong(6, entity.retryCount.toLong())
        statement.bindLong(7, entity.delayEndTimeForRetry)
        // SQLite has no boolean type, so true is stored as 1 and false as 0. On read, any nonzero
        // value counts as true.
        val _tmp_3: Int = if (entity.isSupportBodyList) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        statement.bindLong(9, entity.chunkSize.toLong())
        if (entity.id == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.id)
        }
        statement.bindLong(11, entity.maximumRetryCount.toLong())
      }
    }
    this.__insertAdapterOfLogBody = object : EntityInsertionAdapter<LogBody>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL, so a body built with id 0 is inserted without
      // that literal key. OR REPLACE overwrites a row whose key already exists.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `LogQueueBody` (`id`,`logHeaderId`,`body`,`timeOnSaved`) VALUES (nullif(?, 0),?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: LogBody) {
        statement.bindLong(1, entity.id.toLong())
        if (entity.logHeaderId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.logHeaderId)
        }
        // The body map is serialized directly with the converter's gson instead of mapToJson.
        // getLogBodies parses it back with the same gson as Map<String, Any>.
        val _tmp: String? = __mapConverter.gson.toJson(entity.body)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        // LocalDateTime carries no zone, so it is pinned to +09:00 before taking epoch millis. For
        // example, a saved wall-clock 12:00 is stored as the instant 03:00 UTC, and getLogBodies
        // reads it in GMT+9 as 12:00 again.
        val _tmp_1: Long? = entity.timeOnSaved?.toInstant(ZoneOffset.of("+9"))?.toEpochMilli()
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_1)
        }
      }
    }
    // Rows are matched by id alone; the header's other fields play no part in the delete.
    this.__deleteAdapterOfLogHeader = object : EntityDeletionOrUpdateAdapter<LogHeader>(__db) {
      public override fun createQuery(): String = "DELETE FROM `LogQueueHeader` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: LogHeader) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
      }
    }
    // Rows are matched only by the integer id, so the entity must carry the id that is actually
    // stored in the table.
    this.__deleteAdapterOfLogBody = object : EntityDeletionOrUpdateAdapter<LogBody>(__db) {
      public override fun createQuery(): String = "DELETE FROM `LogQueueBody` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: LogBody) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // Rewrites every column of the row whose id equals the entity's id. A constraint conflict
    // aborts the statement, while a missing id changes nothing and raises no error.
    this.__updateAdapterOfLogHeader = object : EntityDeletionOrUpdateAdapter<LogHeader>(__db) {
      public override fun createQuery(): String = "UPDATE OR ABORT `LogQueueHeader` SET `userId` = ?,`url` = ?,`method` = ?,`header` = ?,`query` = ?,`retryCount` = ?,`delayEndTimeForRetry` = ?,`isSupportBodyList` = ?,`chunkSize` = ?,`id` = ?,`maximumRetryCount` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: LogHeader) {
        if (entity.userId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.userId)
        }
        if (entity.url == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.url)
        }
        val _tmp: String? = Method.toString(entity.method)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
        val _tmp_1: String? = __mapConverter.mapToJson(entity.header)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_1)
        }
        val _tmp_2: String? = __mapConverter.mapToJson(entity.query)
        if (_tmp_2 == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp_2)
        }
        statement.bindLong(6, entity.retryCount.toLong())
        statement.bindLong(7, entity.delayEndTimeForRetry)
        val _tmp_3: Int = if (entity.isSupportBodyList) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        statement.bindLong(9, entity.chunkSize.toLong())
        if (entity.id == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.id)
        }
        statement.bindLong(11, entity.maximumRetryCount.toLong())
        // The id is bound a second time for the WHERE clause, so column id is set to the same
        // value it is matched on.
        if (entity.id == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.id)
        }
      }
    }
  }

  /**
   * execute with inTransaction true suspends the caller while the callable runs on Room's
   * executor. The explicit begin/setTransactionSuccessful/end commits only when insert returns
   * normally, and endTransaction in finally rolls back on an exception.
   */
  public override suspend fun insertHeader(entity: LogHeader): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfLogHeader.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The whole list is written in one transaction, so a failure part way leaves none of the bodies
   * stored. Returning Unit means keys chosen by the database are not reported back, so ids on the
   * passed objects are unchanged and deletes need bodies reloaded through getLogBodies.
   */
  public override suspend fun insertLogBodies(entity: List<LogBody>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfLogBody.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the number of deleted rows, 1 when a header with that id existed and 0 otherwise. This
   * statement deletes only from LogQueueHeader.
   */
  public override suspend fun deleteHeader(logHeader: LogHeader): Int = CoroutinesRoom.execute(__db,
      true, object : Callable<Int> {
    public override fun call(): Int {
      __db.beginTransaction()
      try {
        val _tmpResult: Int = __deleteAdapterOfLogHeader.handle(logHeader)
        __db.setTransactionSuccessful()
        return _tmpResult
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handleMultiple runs the delete once per body and sums the affected rows, so the result counts
   * bodies actually removed. An empty list gives 0.
   */
  public override suspend fun deleteLogBodies(logBodies: List<LogBody>): Int =
      CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      __db.beginTransaction()
      try {
        val _tmpResult: Int = __deleteAdapterOfLogBody.handleMultiple(logBodies)
        __db.setTransactionSuccessful()
        return _tmpResult
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Unlike the delete methods, this discards the affected-row count, so a missing id passes
   * silently.
   */
  public override suspend fun updateHeader(logHeader: LogHeader): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfLogHeader.handle(logHeader)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the user's header with the smallest retryCount, or null when the user has none.
   * delayEndTimeForRetry is not consulted here, and SQLite decides the order among headers with
   * equal counts.
   */
  public override suspend fun findNextHeader(userId: String): LogHeader? {
    val _sql: String = "SELECT * FROM LogQueueHeader WHERE userId = ? ORDER BY retryCount LIMIT 1"
    // acquire takes a statement from a shared pool sized for the argument count. It must be
    // released exactly once, which the finally block below does.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (userId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, userId)
    }
    // The signal lets cancelling the calling coroutine interrupt the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // inTransaction is false because a single SELECT needs no explicit transaction.
    return execute(__db, false, _cancellationSignal, object : Callable<LogHeader?> {
      public override fun call(): LogHeader? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indexes are looked up by name, so SELECT * works regardless of column order. A missing
          // column throws IllegalArgumentException.
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfMethod: Int = getColumnIndexOrThrow(_cursor, "method")
          val _cursorIndexOfHeader: Int = getColumnIndexOrThrow(_cursor, "header")
          val _cursorIndexOfQuery: Int = getColumnIndexOrThrow(_cursor, "query")
          val _cursorIndexOfRetryCount: Int = getColumnIndexOrThrow(_cursor, "retryCount")
          val _cursorIndexOfDelayEndTimeForRetry: Int = getColumnIndexOrThrow(_cursor,
              "delayEndTimeForRetry")
          val _cursorIndexOfIsSupportBodyList: Int = getColumnIndexOrThrow(_cursor,
              "isSupportBodyList")
          val _cursorIndexOfChunkSize: Int = getColumnIndexOrThrow(_cursor, "chunkSize")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfMaximumRetryCount: Int = getColumnIndexOrThrow(_cursor,
              "maximumRetryCount")
          val _result: LogHeader?
          if (_cursor.moveToFirst()) {
            val _tmpUserId: String?
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpMethod: String?
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _tmpMethod = null
            } else {
              _tmpMethod = _cursor.getString(_cursorIndexOfMethod)
            }
            // A NULL method column throws NullPointerException at the !! here.
            val _tmpMethod_1: Method? = Method.from(_tmpMethod!!)
            val _tmpHeader: String?
            if (_cursor.isNull(_cursorIndexOfHeader)) {
              _tmpHeader = null
            } else {
              _tmpHeader = _cursor.getString(_cursorIndexOfHeader)
            }
            // The TypeToken gives gson the full generic type, so the JSON object becomes a
            // Map<String, String>.
            val _tmpHeader_1: Map<String, String> = __mapConverter.gson.fromJson(_tmpHeader,
                object : TypeToken<Map<String, String>>() {}.type) as Map<String, String>
            val _tmpQuery: String?
            if (_cursor.isNull(_cursorIndexOfQuery)) {
              _tmpQuery = null
            } else {
              _tmpQuery = _cursor.getString(_cursorIndexOfQuery)
            }
            val _tmpQuery_1: Map<String, String> = __mapConverter.gson.fromJson(_tmpQuery,
                object : TypeToken<Map<String, String>>() {}.type) as Map<String, String>
            val _tmpRetryCount: Int = _cursor.getInt(_cursorIndexOfRetryCount)
            val _tmpDelayEndTimeForRetry: Long = _cursor.getLong(_cursorIndexOfDelayEndTimeForRetry)
            val _tmpIsSupportBodyList: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSupportBodyList)
            _tmpIsSupportBodyList = _tmp != 0
            val _tmpChunkSize: Int = _cursor.getInt(_cursorIndexOfChunkSize)
            val _tmpId: String?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId)
            }
            val _tmpMaximumRetryCount: Int = _cursor.getInt(_cursorIndexOfMaximumRetryCount)
            // userId, url, method and id must be non-NULL in the stored row, or the !! calls
            // throw. The finally block still closes the cursor and releases the statement in that
            // case.
            _result =
                LogHeader(_tmpUserId!!,_tmpUrl!!,_tmpMethod_1!!,_tmpHeader_1,_tmpQuery_1,_tmpRetryCount,_tmpDelayEndTimeForRetry,_tmpIsSupportBodyList,_tmpChunkSize,_tmpId!!,_tmpMaximumRetryCount)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns at most limit bodies for one header, and limit 0 yields an empty list. SQLite treats a
   * negative LIMIT as no limit. With no ORDER BY, SQLite decides which rows are picked and in what
   * order.
   */
  public override suspend fun getLogBodies(limit: Int, logQueueId: String): List<LogBody> {
    val _sql: String = "SELECT * FROM LogQueueBody WHERE logHeaderId = ? LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    if (logQueueId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, logQueueId)
    }
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<List<LogBody>> {
      public override fun call(): List<LogBody> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfLogHeaderId: Int = getColumnIndexOrThrow(_cursor, "logHeaderId")
          val _cursorIndexOfBody: Int = getColumnIndexOrThrow(_cursor, "body")
          val _cursorIndexOfTimeOnSaved: Int = getColumnIndexOrThrow(_cursor, "timeOnSaved")
          // The cursor's row count is used as the initial capacity, so the list never grows while
          // it fills.
          val _result: MutableList<LogBody> = ArrayList<LogBody>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpLogHeaderId: String?
            if (_cursor.isNull(_cursorIndexOfLogHeaderId)) {
              _tmpLogHeaderId = null
            } else {
              _tmpLogHeaderId = _cursor.getString(_cursorIndexOfLogHeaderId)
            }
            val _tmpBody: String?
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody)
            }
            val _tmpBody_1: Map<String, Any?> = __mapConverter.gson.fromJson(_tmpBody, object : TypeToken<Map<String, Any>>() {}.type) as Map<String, Any?>
            val _tmpTimeOnSaved: LocalDateTime?
            val _tmpLong: Long?
            if (_cursor.isNull(_cursorIndexOfTimeOnSaved)) {
              _tmpLong = null
            } else {
              _tmpLong = _cursor.getLong(_cursorIndexOfTimeOnSaved)
            }
            if (_tmpLong != null) {
              // Reverses the write in the insertion adapter: epoch millis are turned back into
              // local time at GMT+9.
              _tmpTimeOnSaved = LocalDateTime.ofInstant(Instant.ofEpochMilli(_tmpLong),
                  ZoneId.of("GMT+9"))
            } else {
              _tmpTimeOnSaved = null
            }
            // logHeaderId and timeOnSaved must be non-NULL in the row, or the !! calls throw
            // NullPointerException.
            _result.add(LogBody(_tmpId,_tmpLogHeaderId!!,_tmpBody_1 as Map<String, Any>,_tmpTimeOnSaved!!))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * count(*) > 0 yields one row holding 0 or 1. A NULL value or a missing row falls through to the
   * trailing ?: false.
   */
  public override suspend fun hasLogBodies(logQueueId: String): Boolean {
    val _sql: String = "SELECT count(*) > 0 FROM LogQueueBody WHERE logHeaderId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (logQueueId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, logQueueId)
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The callable is typed Boolean? so that the NULL and empty-cursor cases can reach the elvis
    // fallback.
    return execute(__db, false, _cancellationSignal, object : Callable<Boolean?> {
      public override fun call(): Boolean? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            if (_tmp != null) {
              _result = _tmp != 0
            } else {
              _result = null
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    }) ?: false
  }

  /**
   * The argument is matched against the header's id column. The method returns true when at least
   * one header with that id exists.
   */
  public override suspend fun hasHeader(userId: String): Boolean {
    val _sql: String = "SELECT count(*) > 0 FROM LogQueueHeader WHERE id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (userId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, userId)
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // This uses the same single-row boolean read and false fallback as hasLogBodies.
    return execute(__db, false, _cancellationSignal, object : Callable<Boolean?> {
      public override fun call(): Boolean? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            if (_tmp != null) {
              _result = _tmp != 0
            } else {
              _result = null
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    }) ?: false
  }

  // The following run the DAO's own default implementations inside one database transaction.
  public override suspend fun isLogComplete(id: String): Boolean = __db.withTransaction {
    super@LogQueueDao_Impl.isLogComplete(id)
  }

  /**
   * Every DAO call made by the default loadLogData runs inside the same transaction, so its reads
   * see one consistent state of both tables.
   */
  public override suspend fun loadLogData(userId: String, header: LogHeader?): LogData? =
      __db.withTransaction {
    super@LogQueueDao_Impl.loadLogData(userId, header)
  }

  /**
   * Nested DAO calls join this transaction, so if any write inside saveLogData throws, all of its
   * writes roll back together.
   */
  public override suspend fun saveLogData(data: LogData): Unit = __db.withTransaction {
    super@LogQueueDao_Impl.saveLogData(data)
  }

  /**
   * Any deletes performed by the default removeLogData commit together or, on an exception, are
   * all rolled back.
   */
  public override suspend fun removeLogData(data: LogData): Unit = __db.withTransaction {
    super@LogQueueDao_Impl.removeLogData(data)
  }
}
