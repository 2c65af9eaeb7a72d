/*
 * Installs a process-wide uncaught-exception handler that reports crashes through the Nelo logger
 * before passing them to whichever handler was the default before it. The object's init block runs
 * once, on first access. It registers ActivityDetector for lifecycle callbacks, keeps the old
 * default in defaultHandler and installs itself. uncaughtException may first attach the last
 * analytics log. It then hands the crash straight back when AppLogger is not built or tracking
 * consent is NOT_GRANTED. Otherwise CrashConfig.crashReportMode picks one of three paths: SILENT
 * uploads on an AsyncTask, waits up to three seconds and hands back; NONE just hands back; DIALOG
 * launches CrashReportDialog with a parcelled BrokenInfo and then kills the process. handCrashBack
 * is the shared exit for the non-dialog paths and for any exception caught in uncaughtException.
 */
package com.naver.nelo.sdk.android.crash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Process
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.CrashReportMode
import com.naver.nelo.sdk.android.TrackingConsent
import com.naver.nelo.sdk.android.config.CrashConfig
import com.naver.nelo.sdk.android.flush.NeloMessages
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.logger.loghandler.NeloLogHandler
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import com.naver.nelo.sdk.android.utils.StringUtils
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogMigrationRemoteConfig
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * Nelo Crash reporter.
 * Handles uncaught exceptions (crashes).
 */
object CrashHandler : Thread.UncaughtExceptionHandler {
    /**
     * The set-up is done by the init block on first access; callers use this to trigger it.
     */
    fun init() {}

    /**
     * Only checked for null: when it is set, uncaughtException attaches the last analytics log to
     * the logger as the "crashAdditionalLogs" attribute. The value itself is never invoked here.
     */
    @JvmField
    var neloCrashCallback: Any? = null

    /**
     * The handler that was the default before this object replaced it; it is null if none was
     * installed, and then handCrashBack only logs.
     */
    @JvmField
    val defaultHandler: Thread.UncaughtExceptionHandler?

    init {
        RuntimeUtils.logger.logInfo("CrashHandler created")
        (AppLogger.context as Application).registerActivityLifecycleCallbacks(ActivityDetector)
        // Must be read before the next line installs this object; otherwise defaultHandler would
        // point back to this object and handCrashBack would re-enter uncaughtException.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * SILENT mode crash handling: builds a crash log and flushes it synchronously.
     */
    class CrashSilentTransport(ref: CrashHandler, val throwable: Throwable) :
        AsyncTask<Void?, Void?, Void?>() {
        /**
         * The null check in doInBackground skips the upload and only logs a warning if this
         * reference has been cleared.
         */
        val handlerRef: WeakReference<CrashHandler?> = WeakReference<CrashHandler?>(ref)

        /**
         * The inner catch covers building and flushing the log, and the outer catch covers the
         * rest, so these exceptions are logged instead of propagating to the crashing thread
         * waiting in uncaughtException.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                if (handlerRef.get() == null) {
                    RuntimeUtils.logger.warn("[CrashSilentTransport] CrashHandler obj is null")
                } else {
                    // silently upload a crash report
                    val message = StringUtils.defaultIfEmpty(throwable.toString(), "Nelo Crash Log")
                    val logger = AppLogger.getLogger()
                    try {
                        val handler = logger.handler
                        if (handler !is NeloLogHandler) {
                            RuntimeUtils.logger.warn("handleCrash, The Logger has no NeloLogHandler")
                        } else {
                            // Locking the handler instance serializes building and flushing this
                            // crash log with any other code that synchronizes on the same handler.
                            synchronized(handler) {
                                NeloMessages.enqueueEventMessage(handler.createCrashLog(message, throwable, emptyMap()))
                                // The flush runs synchronously on this background thread;
                                // uncaughtException blocks on the task for at most three seconds
                                // before handing the crash back.
                                NeloMessages.flushCrashSync()
                            }
                        }
                    } catch (e: Exception) {
                        RuntimeUtils.logger.warn("handleCrash error", e)
                    }
                }
            } catch (e: Exception) {
                RuntimeUtils.logger.warn("CrashSilentTransport doInBackground error", e)
            }
            return null
        }
    }

    /**
     * Restartable(DIALOG MODE) crash handling.
     * This will monitor the crash, whether if crashed recently, and launch
     * CrashReportDialog if have eligibility. After that, will kill the current process.
     */
    @JvmStatic
    fun handleDialogMode(thread: Thread, throwable: Throwable) {
        RuntimeUtils.logger.logInfo("handleDialogMode start")
        // Mode 0 is Context.MODE_PRIVATE; CrashReportDialog.onClick writes the same key.
        val preferences = AppLogger.context.getSharedPreferences("custom_dialog_on_crash", 0)
        val lastTimestamp = preferences.getLong("last_crash_timestamp", -1)
        val currentTimestamp = System.currentTimeMillis()

        // Too many crashes in a small amount of time, shutting down to prevent reboot loop
        if (lastTimestamp <= currentTimestamp && (currentTimestamp - lastTimestamp) < 2000) {
            RuntimeUtils.logger.warn("App already crashed recently, not starting dialog because we may enter a restart loop.")
            handCrashBack(thread, throwable)
            return
        }
        // commit() writes synchronously, so the timestamp is on disk before the process is killed
        // below.
        AppLogger.context.getSharedPreferences("custom_dialog_on_crash", 0)
            .edit()
            .putLong("last_crash_timestamp", Date().time)
            .commit()

        // a process name containing ":crash_error_activity" means the error activity itself has crashed
        var processName: String? = null
        try {
            // /proc/self/cmdline holds the process name ended by NUL bytes; trimming every char <=
            // ' ' strips them along with whitespace.
            val reader = BufferedReader(FileReader("/proc/self/cmdline"))
            processName = reader.readLine().trim { it <= ' ' }
            reader.close()
        } catch (ignored: IOException) {
        }

        if (processName != null && processName.contains(":crash_error_activity")) {
            RuntimeUtils.logger.warn("Application class or the error activity have crashed, the dialog will not be launched!")
            handCrashBack(thread, throwable)
            return
        }
        var t: Throwable? = throwable
        // Walks the cause chain until null. A frame in ActivityThread.handleBindApplication is
        // taken to mean the crash happened in application start-up, so the dialog is skipped.
        while (true) {
            if (t == null) {
                break
            }
            for (element in t.stackTrace) {
                if (element.className == "android.app.ActivityThread" && element.methodName == "handleBindApplication") {
                    RuntimeUtils.logger.warn("Application class or the error activity have crashed, the dialog will not be launched!")
                    handCrashBack(thread, throwable)
                    return
                }
            }
            t = t.cause
        }
        RuntimeUtils.logger.logInfo("Launching dialog!")

        val alertIntent = Intent(AppLogger.context, CrashReportDialog::class.java)
        try {
            val message = StringUtils.defaultIfEmpty(throwable.toString(), "Nelo Crash Log")
            val logger = AppLogger.getLogger()
            // Stays null when the logger lacks a NeloLogHandler or building fails; the BrokenInfo
            // then carries a null log to the dialog.
            val neloLog: Log? = try {
                val handler = logger.handler
                if (handler is NeloLogHandler) {
                    handler.createCrashLog(message, throwable, emptyMap())
                } else {
                    RuntimeUtils.logger.warn("handleGenerateCrashLog, The Logger has no NeloLogHandler")
                    null
                }
            } catch (e: Exception) {
                RuntimeUtils.logger.warn("handleGenerateCrashLog error", e)
                null
            }
            val brokenInfo = BrokenInfo()
            brokenInfo.throwable = throwable
            brokenInfo.log = neloLog
            brokenInfo.setAlertCode()
            brokenInfo.tag = CrashConfig.crashTitle
            brokenInfo.message = CrashConfig.crashMessage

            alertIntent.putExtra("BROKEN_INFO", brokenInfo)
            // NEW_TASK is required when starting from an Application context, and CLEAR_TASK
            // removes the app's existing task stack.
            alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            safedkStartActivity(AppLogger.context as Application, alertIntent)
        } catch (e: Exception) {
            // A failed launch is only logged; the activity finish and process kill below still
            // run.
            RuntimeUtils.logger.error("[notifyDialog] : " + e.toString() + " / message : " + e.message)
        }

        // finish current activity
        val activity = ActivityDetector.lastActivity?.get() as Activity?
        if (activity != null) {
            activity.finish()
            val activityReference = ActivityDetector.lastActivity
            activityReference?.clear()
        }
        // kill current process
        Process.killProcess(Process.myPid())
        exitProcess(10)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            RuntimeUtils.logger.logInfo("[uncaughtException] error occur : " + android.util.Log.getStackTraceString(throwable) + " / message : " + throwable.message)

            neloCrashCallback?.let {
                RuntimeUtils.logger.logInfo("[uncaughtException] neloCrashCallback not null, handling callback")
                try {
                    // attach the last analytics log to the crash report
                    val logger = AppLogger.getLogger()
                    // A remote-config switch picks which analytics source supplies the last log;
                    // null becomes an empty string.
                    val lastLog = (if (WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) {
                        LineAnalyticsUtil.lastEventLog
                    } else {
                        WebtoonAnalytics.lastLogMessage
                    }) ?: ""
                    logger.addAttribute("crashAdditionalLogs", lastLog)
                } catch (e: Exception) {
                    RuntimeUtils.logger.warn("neloCrashCallback error", e)
                }
            }

            // AppLogger not built yet, hand the crash to the previous default handler
            if (AppLogger.isBuilt.get() == false) {
                RuntimeUtils.logger.warn("[uncaughtException] AppLogger not built yet, handing crash back")
                handCrashBack(thread, throwable)
                return
            }
            // TrackingConsent is not granted yet, giving up.
            if (com.naver.nelo.sdk.android.config.NeloConfig.trackingConsent == TrackingConsent.NOT_GRANTED) {
                RuntimeUtils.logger.warn("[uncaughtException] trackingConsent is NOT_GRANTED, handing crash back")
                handCrashBack(thread, throwable)
                return
            }
            when (CrashConfig.crashReportMode) {
                CrashReportMode.SILENT -> {
                    RuntimeUtils.logger.logInfo("[uncaughtException] CrashReportMode is SILENT.")
                    // Blocks the crashing thread for up to three seconds; a timeout or failure
                    // from get() is caught below and still ends in handCrashBack.
                    CrashSilentTransport(this, throwable).execute().get(3, TimeUnit.SECONDS)
                    handCrashBack(thread, throwable)
                }

                CrashReportMode.NONE -> {
                    RuntimeUtils.logger.logInfo("[uncaughtException] CrashReportMode is NONE.")
                    handCrashBack(thread, throwable)
                }

                CrashReportMode.DIALOG -> {
                    RuntimeUtils.logger.logInfo("[uncaughtException] CrashReportMode is DIALOG.")
                    handleDialogMode(thread, throwable)
                }
            }
        } catch (t: Exception) {
            // Any exception while reporting falls back to the previous handler, so the crash is
            // never swallowed here.
            RuntimeUtils.logger.logInfo("uncaughtException error", t)
            handCrashBack(thread, throwable) // hand crash back to the previous default handler
        }
    }

    @JvmStatic
    fun handCrashBack(thread: Thread, throwable: Throwable) {
        try {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable)
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.logInfo("[handCrashBack] inner error occur : " + android.util.Log.getStackTraceString(e) + " / message : " + e.message)
        }
    }

    @JvmStatic
    fun safedkStartActivity(context: Context, intent: Intent?) {
        // Logs the intercepted startActivity call, then passes the intent to ad-click detection
        // before actually starting it; a null intent starts nothing.
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        BrandSafetyUtils.detectAdClick(intent, "com.naver")
        context.startActivity(intent)
    }
}
