package com.naver.ads.internal

import com.naver.ads.NasLogger
import com.naver.ads.NeloReportOptions
import com.naver.ads.inspector.EventCrawler
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal object CrashLogReporter {

    private const val TAG = "p"
    private const val REPORT_TIMEOUT_MILLIS = 500L

    val initialized: AtomicBoolean = AtomicBoolean()

    val worker = EventHubImpl()

    private val eventCrawlers = CopyOnWriteArrayList<EventCrawler>()

    fun findEventCrawler(type: Class<*>): EventCrawler? {
        // Returns the first registered crawler of that type, or null if there is none.
        return eventCrawlers.filter { type.isInstance(it) }.getOrNull(0)
    }

    fun reportCrash(throwable: Throwable) {
        val activityRef = findEventCrawler(ActivityLifecycleCrawler::class.java)
            ?.let { it as ActivityLifecycleCrawler }
            ?.currentActivity
            ?.get()
        // Prefers the current activity and falls back to the application context.
        val context = activityRef ?: AdvertisingInfoProvider.appContext
        if (context == null) {
            NasLogger.warn(TAG, "Failed to report the crash log. context is null.")
            return
        }
        val neloReportOptions = collectNeloReportOptions().filter {
            CrashFilterMatcher.matches(it.basePackages, throwable)
        }
        // One count per matching upload. With no matches, the await returns at once.
        val countDownLatch = CountDownLatch(neloReportOptions.size)
        neloReportOptions.forEach { neloReportOptions ->
            val eventBuilder = CrashDumpNeloEventBuilder(context, throwable)
            val deferred = AdvertisingInfoProvider.requestAdvertisingProperties()
                .continueWith(
                    NeloUploadTask(
                        prefix = "nelo_crash_log_",
                        neloReportOptions = neloReportOptions,
                        eventBuilder = eventBuilder
                    )
                )
            // Success and failure both count down, so a failed upload does not hold up the wait.
            deferred.addSuccessCallback(
                LatchCallback(countDownLatch)
            )
            deferred.addFailureCallback(
                LatchCallback(countDownLatch)
            )
        }
        try {
            // Blocks the crashing thread for at most 500 ms. On timeout, uploads may still be
            // running when this returns.
            if (!countDownLatch.await(REPORT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                NasLogger.error(TAG, "Failed to report the crash log." + " timeout.")
            }
        } catch (e: InterruptedException) {
            // Restores the interrupt flag for callers up the stack.
            Thread.currentThread().interrupt()
        }
    }

    private object ActivityReferenceGetter : (ReferenceHolder) -> Any? {

        override fun invoke(reference: ReferenceHolder): Any? {
            return reference.reference
        }
    }

    // Orders files by name, descending.
    private object ReverseFileNameComparator : Comparator<File> {

        override fun compare(o1: File, o2: File): Int {
            // Arguments are swapped to reverse the order, so "b.log" sorts before "a.log".
            return compareValues(o2.name, o1.name)
        }
    }
}
