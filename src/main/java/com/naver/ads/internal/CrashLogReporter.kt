/*
 * Keeps a shared, thread-safe list of event crawlers and uses it when a crash is reported. The
 * context comes from the current activity of the first registered ActivityLifecycleCrawler,
 * falling back to the application context. With neither, a warning is logged and the report stops.
 */
package com.naver.ads.internal

import com.naver.ads.NasLogger
import com.naver.ads.inspector.EventCrawler
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal object CrashLogReporter {

    private const val TAG = "p"

    val initialized: AtomicBoolean = AtomicBoolean()

    val worker = EventHubImpl()

    /**
     * CopyOnWriteArrayList lets findEventCrawler iterate while crawlers are added without locking.
     */
    internal val eventCrawlers = CopyOnWriteArrayList<EventCrawler>()

    fun findEventCrawler(type: Class<*>): EventCrawler? {
        // Returns the first crawler in list order that is an instance of type, or null when none
        // matches.
        return eventCrawlers.filter { type.isInstance(it) }.getOrNull(0)
    }

    fun reportCrash(throwable: Throwable) {
        val activityRef = findEventCrawler(ActivityLifecycleCrawler::class.java)
            ?.let { it as ActivityLifecycleCrawler }
            ?.currentActivity
            ?.get()
        // The application context is used when no crawler is found, it has no current activity, or
        // that reference yields null.
        val context = activityRef ?: AdvertisingInfoProvider.appContext
        if (context == null) {
            NasLogger.warn(TAG, "Failed to report the crash log. context is null.")
            return
        }
        // The crash log service is not reached from here: the report is accepted and dropped.
        NasLogger.debug(TAG, "Crash log not sent: ${throwable.javaClass.name}")
    }

    // Orders files by name, descending.
    private object ReverseFileNameComparator : Comparator<File> {

        override fun compare(o1: File, o2: File): Int {
            return compareValues(o2.name, o1.name)
        }
    }
}
