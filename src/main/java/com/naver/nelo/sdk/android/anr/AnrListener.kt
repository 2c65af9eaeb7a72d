/*
 * Turns ANR detections from the watchdog into log records, either sending them at once or keeping
 * them on disk for a later check. reportAnr builds an error-level log tagged with logType
 * "nelo-anr-log", enqueues it and flushes. saveSuspiciousAnr builds the same log but writes it,
 * with the current pid, to storage under the process name instead of sending it. sendSuspiciousAnr
 * enqueues a log that was stored earlier and requests a queue flush. Each method returns without
 * doing anything while AppLogger is not built.
 */
package com.naver.nelo.sdk.android.anr

import android.os.Build
import android.os.Process
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.buffer.StorageAdapter
import com.naver.nelo.sdk.android.flush.NeloMessages
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.logger.Logger
import com.naver.nelo.sdk.android.logger.loghandler.NeloLogHandler
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.RuntimeUtils

class AnrListener {
    /**
     * ANR Log를 생성해 전송 대기열에 넣은 뒤 flush 한다.
     * @param error 에러가 발생한 시점의 Thread를 파악하고 있는 Error
     */
    fun reportAnr(error: ApplicationNotResponding) {
        // The block runs with AnrManager.context as receiver, and because run is inline the return
        // inside exits reportAnr itself.
        AnrManager.context.run {
            if (AppLogger.isBuilt.get() == false) {
                RuntimeUtils.logger.warn("[reportANR] AppLogger not built yet, return")
                return
            }

            val logger: Logger = AppLogger.getLogger()
            val occurredAt = System.currentTimeMillis()
            val handler = logger.handler
            try {
                // Only a NeloLogHandler can create the ANR log; with any other handler nothing is
                // enqueued, but the flush below still runs.
                if (handler !is NeloLogHandler) {
                    RuntimeUtils.logger.warn("handleAnr, The Logger has no NeloLogHandler")
                } else {
                    val anrExtra: Map<String, String> = hashMapOf(
                        Pair("logType", "nelo-anr-log")
                    )
                    val anrLog = handler.createAnrLog(
                        level = LogLevel.ERROR,
                        throwable = error,
                        localAttributes = anrExtra,
                        timestamp = occurredAt
                    )

                    NeloMessages.enqueueEventMessage(anrLog)
                }
            } catch (e: Exception) {
                RuntimeUtils.logger.warn("handleAnr error", e)
            }

            // The flush runs even when building the log failed or was skipped, so messages already
            // queued still go out.
            AppLogger.flush()
        }
    }

    /**
     * ANR이 의심될 때 Log를 바로 전송하지 않고 우선 파일 형태로 저장해 둔다.
     * 해당 메서드는 Log를 파일로서 저장하기 위해 사용된다.
     * @param error 에러가 발생한 시점의 Thread를 파악하고 있는 Error
     */
    fun saveSuspiciousAnr(error: ApplicationNotResponding) {
        AnrManager.context.run {
            if (AppLogger.isBuilt.get() == false) {
                RuntimeUtils.logger.warn("[saveSuspiciousAnr] AppLogger not built yet, return")
                return
            }

            // A saved entry is only matched later against ApplicationExitInfo, which needs API 30
            // (R), so older devices save nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return

            val logger: Logger = AppLogger.getLogger()
            val occurredAt = System.currentTimeMillis()

            // This stays null if the handler is not a NeloLogHandler or log creation throws; the
            // SuspiciousAnr is still written, and AnrWatchDog skips entries whose log is null.
            var anrLog: Log? = null

            val handler = logger.handler
            try {
                if (handler !is NeloLogHandler) {
                    RuntimeUtils.logger.warn("handleGenerateAnrLog, The Logger has no NeloLogHandler")
                } else {
                    val anrExtra: Map<String, String> = hashMapOf(
                        Pair("logType", "nelo-anr-log")
                    )
                    anrLog = handler.createAnrLog(
                        level = LogLevel.ERROR,
                        throwable = error,
                        localAttributes = anrExtra,
                        timestamp = occurredAt
                    )
                }
            } catch (e: Exception) {
                RuntimeUtils.logger.warn("handleGenerateAnrLog error", e)
            }

            // 디스크에 SuspiciousAnr 쓰기
            val pid = Process.myPid()
            // The pid and process name let a later exit record be matched to this exact process
            // instance.
            val processName = AppInfoUtils.getProcessName(StorageAdapter.context)
            val suspiciousAnr = SuspiciousAnr(anrLog, pid)

            // Stored under the process name, which is the key AnrWatchDog uses to look it up on
            // the next start.
            StorageAdapter.saveSuspiciousAnr(suspiciousAnr, processName)
        }
    }

    /**
     * 파일로 저장해 두었던 의심 ANR Log를 전송 대기열에 넣고 flush 한다.
     * @param suspiciousAnr 저장되어 있던 ANR Log
     */
    fun sendSuspiciousAnr(suspiciousAnr: Log) {
        AnrManager.context.run {
            if (AppLogger.isBuilt.get() == false) {
                RuntimeUtils.logger.warn("[sendSuspiciousAnr] AppLogger not built yet, return")
                return
            }

            NeloMessages.enqueueEventMessage(suspiciousAnr)
            // Unlike reportAnr, which calls AppLogger.flush, this asks the message queue to flush
            // directly.
            NeloMessages.requestFlushQueue()
        }
    }
}
