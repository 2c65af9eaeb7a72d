/*
 * Tracks the app's foreground and background transitions by counting started activities, ignoring
 * the crash report dialog. When the count rises to one after the app has been in the background
 * for at least the session timeout, it assigns a new SessionID and queues a task that tells each
 * live listener to start a session. When the count drops to zero, it flushes logs and records the
 * time. It also keeps a weak reference to the last created activity and notes whether the crash
 * dialog was created.
 */
package com.naver.nelo.sdk.android.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.buffer.EventBufferManager
import com.naver.nelo.sdk.android.config.NeloConfig
import com.naver.nelo.sdk.android.log.BasicInfoManager
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import com.naver.nelo.sdk.android.utils.StringUtils
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

internal object ActivityDetector: Application.ActivityLifecycleCallbacks {
    var lastActivity: WeakReference<Activity>? = null
    var crashDialogShown = false
    var startedActivityCount = 0
    val lastBackgroundTime = AtomicLong(0)

    override fun onActivityStarted(activity: Activity) {
        try {
            if (activity is CrashReportDialog) {
                RuntimeUtils.logger.logInfo("onActivityStarted, ignoring CrashReportDialog")
                return
            }

            RuntimeUtils.logger.logInfo("onActivityStarted")
            startedActivityCount += 1
            // Only the step from zero to one started activities counts as returning to the
            // foreground.
            if (startedActivityCount == 1) {
                RuntimeUtils.logger.logInfo("Background -> Foreground")
                val time = System.currentTimeMillis()
                val lastBackgroundTimeLocal = lastBackgroundTime.get()
                // A stored time of zero means no transition has been recorded yet, so the first
                // start never opens a new session. Example: with the 30000 ms default, going to
                // the background at 100000 and starting again at 135000 gives 35000, which reaches
                // the timeout, so a new session begins.
                if (lastBackgroundTimeLocal != 0L && NeloConfig.sessionTimeoutMillis <= (time - lastBackgroundTimeLocal)) {
                    BasicInfoManager.basicInfo["SessionID"] = StringUtils.uuidToString(UUID.randomUUID())
                    EventBufferManager.addTrackEventTask(Runnable {
                        try {
                            for (ref in NeloConfig.eventListeners) {
                                val listener = ref.get()
                                listener?.startSession(false, time)
                                // Cleared references are removed here, and the copy-on-write list
                                // allows removal while it is being iterated.
                                if (listener == null) NeloConfig.eventListeners.remove(ref)
                            }
                        } catch (throwable: Throwable) {
                            RuntimeUtils.logger.warn("foregroundStart, in addTrackEventTask error", throwable)
                        }
                    })
                }
                // The time is also set on every foreground start, so it holds the time of the last
                // transition in either direction.
                lastBackgroundTime.set(time)
            }
        } catch (exc: Exception) {
            RuntimeUtils.logger.error("onActivityStarted error", exc)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is CrashReportDialog) {
            lastActivity = WeakReference(activity)
        } else {
            crashDialogShown = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            if (activity is CrashReportDialog) {
                RuntimeUtils.logger.logInfo("onActivityStopped, ignoring CrashReportDialog")
                return
            }

            RuntimeUtils.logger.logInfo("onActivityStopped")
            startedActivityCount -= 1
            // The check uses <= 0, so a count that has been driven below zero still takes the
            // background path.
            if (startedActivityCount <= 0) {
                RuntimeUtils.logger.logInfo("Foreground -> Background")
                AppLogger.flush()
                val time = System.currentTimeMillis()
                lastBackgroundTime.set(time)
            }
        } catch (exc: Exception) {
            RuntimeUtils.logger.error("onActivityStopped error", exc)
        }
    }
}
