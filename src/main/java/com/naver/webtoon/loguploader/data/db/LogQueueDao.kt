/*
 * Room DAO that queues each log as one header row plus body rows linked by logHeaderId, reading
 * and writing them inside transactions. loadLogData takes the given header or the user's
 * lowest-retryCount header, checks that the header and at least one body exist, then returns one
 * chunk of bodies. saveLogData writes the header, then the bodies. removeLogData deletes the sent
 * bodies, then keeps or drops the header depending on what remains. Incomplete data is reported
 * through the LogUploader logger instead of being thrown.
 */
package com.naver.webtoon.loguploader.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.naver.webtoon.loguploader.initializer.LogUploader
import com.naver.webtoon.loguploader.util.IncompleteLogDataException

@Dao
internal interface LogQueueDao {
    @Query("SELECT count(*) > 0 FROM LogQueueHeader WHERE id = :id")
    suspend fun hasHeader(id: String): Boolean

    @Query("SELECT count(*) > 0 FROM LogQueueBody WHERE logHeaderId = :logHeaderId")
    suspend fun hasLogBodies(logHeaderId: String): Boolean

    /**
     * Picks the header with the fewest retries; SQL leaves the order among tied retryCount values
     * unspecified.
     */
    @Query("SELECT * FROM LogQueueHeader WHERE userId = :userId ORDER BY retryCount LIMIT 1")
    suspend fun findNextHeader(userId: String): LogHeader?

    @Query("SELECT * FROM LogQueueBody WHERE logHeaderId = :logHeaderId LIMIT :chunkSize")
    suspend fun getLogBodies(chunkSize: Int, logHeaderId: String): List<LogBody>

    @Transaction
    suspend fun isLogComplete(id: String): Boolean {
        // A missing header short-circuits to false without querying bodies, so a header with zero
        // bodies also counts as incomplete.
        return if (hasHeader(id)) {
            hasLogBodies(id)
        } else {
            false
        }
    }

    @Transaction
    suspend fun loadLogData(userId: String, header: LogHeader?): LogData? {
        // A passed header wins; the database is queried only when it is null.
        val logHeader = header ?: findNextHeader(userId)
        // 받은 헤더 또는 디비에서 가져온 헤더가 없으면 더 진행할 게 없어요..
        return logHeader?.let { logHeader_ ->
            if (isLogComplete(logHeader_.id)) {
                // Returns at most chunkSize rows, so with chunkSize 50 and 120 queued bodies, 70
                // stay for later loads.
                val logBodies = getLogBodies(logHeader_.chunkSize, logHeader_.id)
                LogData(logHeader_, logBodies)
            } else {
                LogUploader.options.logger.logException(
                    "로그 전송에 필요한 데이터가 충족되지 않았습니다",
                    IncompleteLogDataException(
                        logHeader_.url,
                        logHeader_.method.value
                    )
                )
                // Null tells the caller there is nothing to upload.
                null
            }
        }
    }

    @Transaction
    suspend fun saveLogData(data: LogData) {
        if (data.logBodyList.isEmpty()) {
            LogUploader.options.logger.logException(
                "로그를 저장할 때 BodyList가 비어있습니다",
                IncompleteLogDataException(
                    data.logHeader.url,
                    data.method.value
                )
            )
            return
        }
        // Because of IGNORE, an existing header with the same id keeps its stored row, while
        // conflicting bodies are replaced.
        insertHeader(data.logHeader)
        insertLogBodies(data.logBodyList)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLogBodies(logBodies: List<LogBody>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertHeader(logHeader: LogHeader)

    @Transaction
    suspend fun removeLogData(data: LogData) {
        deleteLogBodies(data.logBodyList)

        // This check runs after the delete, so bodies beyond the sent chunk keep their header
        // alive.
        if (hasLogBodies(data.id)) {
            updateHeader(LogHeader.copyWith(data.logHeader, 0, 0L))
        } else {
            deleteHeader(data.logHeader)
        }
    }

    @Update
    suspend fun updateHeader(logHeader: LogHeader)

    @Delete
    suspend fun deleteHeader(logHeader: LogHeader): Int

    @Delete
    suspend fun deleteLogBodies(logBodies: List<LogBody>): Int
}
