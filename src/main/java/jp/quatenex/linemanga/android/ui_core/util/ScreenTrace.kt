/*
 * Wraps one Firebase Performance trace for a screen or a viewer page, so callers can start it and
 * later stop it either directly or when the view's first draw is reported. The companion factories
 * name the trace from an enum's prefix plus its screen or viewer name. The private stopped flag is
 * shared by start, stop and stopOnFirstDraw: once stop has run, later start and first-draw calls
 * leave the trace alone. When the trace was never created it stays null, and every call passes
 * through the safe calls without touching any trace.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.content.Context
import android.view.View
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils

class ScreenTrace private constructor() {
    /**
     * Only the factories assign this. It is null when createIfTrackingEnabled finds tracking off.
     */
    var trace: Trace? = null
        private set

    // stop済みの場合にstartされないようにするためのフラグ
    private var stopped = false

    /**
     * The flag is set before stopping, so a start or first-draw hook that arrives afterwards is
     * skipped; a second stop call still forwards to Trace.stop.
     */
    fun stop() {
        stopped = true
        trace?.stop()
    }

    // 既にstopしてる場合はstartされないようにする
    fun start() {
        if (!stopped) {
            trace?.start()
        }
    }

    fun stopOnFirstDraw(view: View?) {
        // With no view to wait for, the trace is stopped at once.
        if (view == null) {
            trace?.stop()
            return
        }

        trace?.let { trace ->
            if (!stopped) {
                // The callback's run ends in this object's stop, so the stopped flag is set on
                // that path too. The listener is not kept by this class.
                val callback = StopCallback(trace, this)
                FirstDrawListener(view, callback)
            }
        }
    }

    enum class ViewIdentifier(val screenName: String) {
        TOP_HOME("top_home"),
        TOP_HOME_V2("top_home_v2"),
        TOP_HOME_V3("top_home_v3"),
        TOP_DAILY_FREE("top_daily_free"),
        TOP_WEEKLY_SERIES("top_weekly_series"),
        TOP_RANKING("top_ranking"),
        TOP_STORE("top_store"),
        TOP_BOOKSHELF_HISTORY("top_bookshelf_history"),
        TOP_BOOKSHELF_SUBSCRIPTION("top_bookshelf_subscription"),
        TOP_BOOKSHELF_GIFT_TICKET("top_bookshelf_gift_ticket"),
        DETAIL_PERIODIC_PRODUCT("detail_periodic_product"),
        DETAIL_STORE("detail_store"),
        DETAIL_INTEGRATED_PRODUCT("detail_integrated_product"),
        DETAIL_INDIES_PRODUCT("detail_indies_product");

        /**
         * Example: TOP_RANKING gives "trace_view_content_loading_complete_top_ranking".
         */
        fun getFullIdentifierName(): String {
            return "$PREFIX_IDENTIFIER$screenName"
        }

        companion object {
            const val PREFIX_IDENTIFIER = "trace_view_content_loading_complete_"
        }
    }

    enum class ViewerIdentifier(private val viewerName: String) {
        VIEWER_PERIODIC("viewer_periodic"),
        VIEWER_TANKOBON("viewer_tankobon"),
        VIEWER_INDIES("viewer_indies"),
        VIEWER_ORIGINAL_PERIODIC("viewer_original_periodic");

        fun getFullIdentifierName(): String {
            return "$PREFIX_IDENTIFIER$viewerName"
        }

        /**
         * Example: VIEWER_PERIODIC gives
         * "trace_viewer_first_page_impression_complete_viewer_periodic", while
         * getFullIdentifierName drops "first_".
         */
        fun getFullIdentifierNameForFirst(): String {
            return "$PREFIX_IDENTIFIER_FIRST$viewerName"
        }

        companion object {
            const val PREFIX_IDENTIFIER = "trace_viewer_page_impression_complete_"
            const val PREFIX_IDENTIFIER_FIRST = "trace_viewer_first_page_impression_complete_"
        }
    }

    /** Stops the screen's trace when its first frame has been drawn. */
    private class StopCallback constructor(
            val trace: Trace,
            val screenTrace: ScreenTrace) : Runnable {
        override fun run() = screenTrace.stop()
    }

    companion object {
        /** A trace for a screen's content loading; the context is not needed to build it. */
        @Suppress("UNUSED_PARAMETER")
        fun create(viewIdentifier: ViewIdentifier, context: Context): ScreenTrace =
                ScreenTrace().apply {
                    trace = FirebasePerformance.getInstance().newTrace(viewIdentifier.getFullIdentifierName())
                }

        fun newFirstPageTrace(viewerIdentifier: ViewerIdentifier, attrs: (Trace) -> Unit): ScreenTrace =
                ScreenTrace().apply {
                    // attrs runs on the new trace before it is stored, so attributes are in place
                    // before any start call.
                    trace = FirebasePerformance.getInstance().newTrace(viewerIdentifier.getFullIdentifierNameForFirst()).also {
                        attrs(it)
                    }
                }

        fun newPageTrace(viewerIdentifier: ViewerIdentifier, attrs: (Trace) -> Unit): ScreenTrace =
                ScreenTrace().apply {
                    trace = FirebasePerformance.getInstance().newTrace(viewerIdentifier.getFullIdentifierName()).also{
                        attrs(it)
                    }
                }

        /**
         * Changes Firebase Performance collection for the whole app, not just one trace.
         */
        fun setCollectionEnabled(enable: Boolean) {
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(enable)
        }

        fun createIfTrackingEnabled(viewIdentifier: ViewIdentifier, context: Context): ScreenTrace {
            return ScreenTrace().apply {
                // A missing "trackingFlag" counts as off, which leaves trace null and makes the
                // returned object a no-op.
                if (PrefUtils.getInstance(context).preferences.getBoolean("trackingFlag", false)) {
                    trace = FirebasePerformance.getInstance().newTrace(viewIdentifier.getFullIdentifierName())
                }
            }
        }
    }
}
