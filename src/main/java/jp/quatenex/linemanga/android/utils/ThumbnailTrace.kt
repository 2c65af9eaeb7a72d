/*
 * Wraps an optional Firebase Performance trace for thumbnail loading. The trace is created by
 * initTrace only when performance collection and the "trackingFlag" preference are both on. start
 * and stop toggle isTraceStopped so repeated calls do nothing. Without a trace they only flip the
 * flag, so initTrace has to run before start for anything to be measured.
 */
package jp.quatenex.linemanga.android.utils

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils

class ThumbnailTrace {
    private var trace: Trace? = null
    /**
     * Starts true so the first start() call goes through.
     */
    private var isTraceStopped = true

    fun start() {
        if (isTraceStopped) {
            isTraceStopped = false
            trace?.start()
        }
    }

    fun stop() {
        if (isTraceStopped.not()) {
            trace?.stop()
            isTraceStopped = true
        }
    }

    companion object {
        fun initTrace(trace: ThumbnailTrace, name: String, url: String?, context: LineManga) {
            if (FirebasePerformance.getInstance().isPerformanceCollectionEnabled) {
                val loadUrl = url ?: "null"
                if (PrefUtils.getInstance(context).preferences.getBoolean("trackingFlag", false)) {
                    trace.trace =
                        FirebasePerformance.getInstance().newTrace("trace_thumbnail_display_load_complete_in_$name").apply {
                            // The URL is split into its first three parts, the middle path and the last segment
                            val urlSplitList =
                                loadUrl.split('/')
                            putAttribute(
                                "load_url_1",
                                if (urlSplitList.size < 3) loadUrl else urlSplitList.subList(
                                    0,
                                    3
                                ).joinToString("/")
                            )
                            // For "p/q/r/s/t/u", load_url_1 is "p/q/r", load_url_2 is "s/t" and
                            // load_url_3 is "u". With exactly four parts, load_url_2 is empty.
                            // With fewer than four, load_url_1 holds the whole string and the
                            // other two are empty.
                            putAttribute("load_url_2", if (urlSplitList.size < 4) "" else urlSplitList.subList(3, urlSplitList.lastIndex).run { joinToString("/") })
                            putAttribute("load_url_3", if (urlSplitList.size < 4) "" else urlSplitList.subList(urlSplitList.lastIndex, (urlSplitList.lastIndex + 1)).run { joinToString("/") })

                        }
                }
            }
        }
    }
}
