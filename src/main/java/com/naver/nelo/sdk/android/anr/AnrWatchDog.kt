/*
 * Background thread that detects main-thread stalls by posting a reset Runnable to the main looper
 * and checking, after each 3000 ms sleep, whether it ran. On start it first compares recent
 * process exit records (API 30+) with suspicious ANRs saved by an earlier run, and sends any that
 * match. When it sees a stall, it saves a suspicious ANR and then asks the system whether the
 * process is NOT_RESPONDING. If so, it clears the saved entry and reports the ANR directly. The
 * reported and anrDialogShowing flags keep one stall from being reported twice.
 */
package com.naver.nelo.sdk.android.anr

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Debug
import com.naver.nelo.sdk.android.buffer.StorageAdapter
import com.naver.nelo.sdk.android.logger.InternalLogger
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class AnrWatchDog(

    private val listener: AnrListener,
    private val internalLogger: InternalLogger,
    private val context: Context,
) : Thread() {

    private var anrDialogShowing: Boolean = false
    private val intervalMs: Long = 3000
    private val mainHandler: MainLooperHandler = MainLooperHandler()
    /**
     * Milliseconds added since the ticker last ran on the main thread; zero means the main thread
     * has caught up.
     */
    private val tickCounter: AtomicLong = AtomicLong(0)
    /**
     * Set once per stall so it is handled only once; the ticker clears it when the main thread
     * runs again.
     */
    private val reported: AtomicBoolean = AtomicBoolean(false)
    private val ticker: Runnable = Runnable {
        tickCounter.set(0)
        reported.set(false)
    }
    /**
     * Starts at 1, so the first responsive cycle makes it 2 and logs nothing; after a stalled
     * cycle it is 0, so the next responsive cycle makes it exactly 1.
     */
    private var recoveryCount = 1

    private fun checkLastExitInfo() {
        try {
            val logger = internalLogger

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val manager: ActivityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val exitReasons: List<ApplicationExitInfo>? =
                    manager.getHistoricalProcessExitReasons(null, 0, 0)

                if (exitReasons == null || exitReasons.size == 0) {
                    return
                }

                // 마지막에 등록된 시간
                val prevDetectTime = context.getSharedPreferences("Nelo_prefs", Context.MODE_PRIVATE)
                    .getLong("prev_detect_time_key", 0L)
                val latestExitInfos: MutableList<ApplicationExitInfo> = ArrayList()

                // Because records are newest first, the loop stops at the first record that is not
                // newer; with a stored time of 1000 and timestamps 3000, 2000, 900, only the first
                // two are kept.
                for (exitInfo: ApplicationExitInfo in exitReasons) {
                    // 마지막에 등록된 시간보다 클 경우에만 로그 등록
                    if (exitInfo.timestamp > prevDetectTime) {
                        latestExitInfos.add(exitInfo)
                        logger.logInfo("Exit pid: ${exitInfo.pid}, processName: ${exitInfo.processName}, time: ${exitInfo.timestamp}, reason: ${exitInfo.reason}, description: ${exitInfo.description}")
                    } else {
                        break
                    }
                }

                // latestExitInfos[0] is the newest record, so the next start skips everything
                // checked here.
                if(!latestExitInfos.isEmpty()) {
                    // 첫 번째 exit info의 시간을 다음 비교 기준으로 저장
                    context.getSharedPreferences("Nelo_prefs", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("prev_detect_time_key", latestExitInfos[0].timestamp)
                        .commit()
                }

                val savedAnrs: Map<String, SuspiciousAnr>? = StorageAdapter.getSuspiciousAnrs()

                if (savedAnrs == null) {
                    logger.logInfo("no saved suspiciousAnr, no need to check LastExitInfo")
                    return
                }

                for (exitInfo: ApplicationExitInfo in latestExitInfos) {
                    val processName = exitInfo.processName
                    val processAnr = savedAnrs[processName]

                    // An entry matches only for an ANR exit by the same pid, at or after the saved
                    // log time and under 600000 ms later; a log at 1,000,000 matches exits from
                    // 1,000,000 to 1,599,999.
                    if (processAnr == null ||
                        processAnr.log == null ||
                        exitInfo.reason != ApplicationExitInfo.REASON_ANR ||
                        exitInfo.timestamp < processAnr.log.occurredAtInMillis ||
                        exitInfo.timestamp >= processAnr.log.occurredAtInMillis + 600000L ||
                        exitInfo.pid != processAnr.pid
                    ) {
                        continue
                    }
                    logger.logInfo("Last exit info matches saved suspicious anr!")

                    this.listener.sendSuspiciousAnr(processAnr.log)
                    // Overwrites this process's stored entry with null once its log has been sent.
                    StorageAdapter.saveSuspiciousAnr(null, exitInfo.processName)
                }
            }
        } catch (t: Exception) {
            this.internalLogger.warn("checkLastExitInfo error", t)
        }
    }

    /**
     * Returns true if any process in error state reports NOT_RESPONDING, and also when no
     * ActivityManager is available; returns false when the query throws or returns null.
     */
    private fun isAnrDialogShowing(): Boolean {
        val activityManager: ActivityManager? =
            this.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

        if (activityManager != null) {
            val processesInErrorState = try {
                activityManager.processesInErrorState
            } catch (error: Throwable) {
                // any error, we should catch it all since we don't want to crash, just keep going and use dialog detection as a priority signal.
                this.internalLogger?.error("Error getting ActivityManager#getProcessesInErrorState.", error)
                null
            }

            if (processesInErrorState != null) {
                for (process in processesInErrorState) {
                    if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return true
                    }
                }
            }
        } else {
            return true
        }

        return false
    }

    override fun run() {
        try {
            name = "|ANR-WatchDog|"
            // The exit-record check runs once before polling; anything thrown out of it ends the
            // thread without monitoring.
            checkLastExitInfo()
        } catch (t: Throwable) {
            internalLogger.error("ANR detection error", t)
            return
        }

        val interval: Long = this.intervalMs

        while (!isInterrupted()) {
            try {
                // A ticker is posted only after the previous one has run; during a stall the
                // counter grows by 3000 each cycle (3000, 6000, ...) and no more tickers are
                // queued.
                val needPost: Boolean = tickCounter.get() == 0L
                tickCounter.addAndGet(interval)

                if (needPost) {
                    mainHandler.getHandler().post(ticker)
                }

                try {
                    sleep(interval)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag and stops the thread.
                    currentThread().interrupt()
                    this.internalLogger.error("ANR detection interrupted: " + e.message)
                    return
                }

                // The main thread ran the ticker in time, so it is responsive.
                if (tickCounter.get() == 0L) {
                    // The first responsive cycle after a stall rechecks the error state, and so
                    // does every responsive cycle while the flag stays set, until it clears.
                    if (++recoveryCount == 1 || this.anrDialogShowing) {
                        this.anrDialogShowing = this.isAnrDialogShowing()
                        if (recoveryCount == 1) {
                            internalLogger.logInfo("App recovered")
                        }
                        internalLogger.logInfo("anr dialog showing = ${this.anrDialogShowing}")
                    }
                    continue
                }

                // An ANR has been detected!
                if (!reported.get()) {
                    // A stall while a debugger is attached is marked reported and ignored until
                    // the main thread runs the ticker again.
                    if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                        internalLogger.logInfo("ANR detection, An ANR was detected but ignored because the debugger is connected.")
                        reported.set(true)
                        continue
                    }

                    // The stall is saved only when the last check saw no NOT_RESPONDING state.
                    val isANR: Boolean = !this.anrDialogShowing
                    if (isANR) {
                        internalLogger.logInfo("saving suspicious anr")
                        listener.saveSuspiciousAnr(ApplicationNotResponding(mainHandler.getMainThread()))
                    }

                    internalLogger.logInfo("checking processesInErrorState")
                    val anrDialogShowing: Boolean = isAnrDialogShowing()
                    // Reports only on a change to not-responding: the system shows it now, it did
                    // not last time, and this stall has not been reported yet.
                    if (anrDialogShowing && !this.anrDialogShowing && reported.compareAndSet(
                            false,
                            true
                        )
                    ) {
                        internalLogger.logInfo("ANR detection confirmed, Raising ANR")

                        this.internalLogger.logInfo("removeCurrentProcessSuspiciousAnr")
                        // Clears the stored suspicious ANR for this process because it is being
                        // reported directly and should not be sent again from exit records.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            StorageAdapter.saveSuspiciousAnr(null, AppInfoUtils.getProcessName(StorageAdapter.context))
                        }
                        listener.reportAnr(ApplicationNotResponding(mainHandler.getMainThread()))
                        this.anrDialogShowing = true
                    } else {
                        internalLogger.logInfo("isAnrDialogShowing = $anrDialogShowing, anrDialogShowedLastTime = ${this.anrDialogShowing}, reported = ${reported.get()}")
                        // Clears the flag when the system no longer shows NOT_RESPONDING; if it
                        // still does, the flag keeps its value.
                        if (!anrDialogShowing) {
                            this.anrDialogShowing = false
                        }
                    }
                }
                // Marks this cycle as stalled, so the next responsive cycle counts as a recovery.
                recoveryCount = 0
            } catch (t: Throwable) {
                this.internalLogger.error("ANR detection error", t)
                // Any unexpected error ends the watchdog thread for good.
                return
            }
        }
    }
}
