/*
 * Sends HTTP GET requests to tracker URLs when an ad event occurs. Each reportX method turns its
 * EventReporterQueries into an ordered query map and calls dispatchEvent. dispatchEvent fires the
 * GFP container's trackers for that event type with the query map, then the provider container's
 * trackers without it. fireTrackersWithQuery builds each URL from the tracker's uri, optional path
 * and query, adds a User-Agent header, and enqueues the request through GfpServices.
 * InternalEventLogListener only logs the outcome of each request.
 */
package com.naver.gfpsdk.internal

import android.net.Uri
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.network.BaseCaller
import com.naver.ads.network.Caller
import com.naver.ads.network.DefaultResponse
import com.naver.ads.network.Response
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.util.Validate
import com.naver.gfpsdk.internal.services.GfpServices
import com.naver.gfpsdk.internal.services.adcall.EventTrackingType

/**
 * The EventReporter class handles firing the events to trackers.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class EventReporter(
    val gfpEventTrackerContainer: EventTrackerContainer,
    val providerEventTrackerContainer: EventTrackerContainer,
    val logListener: EventLogListener?,
) {
    /**
     * Each reportX method differs only in the EventTrackingType it passes. The queries shape only
     * the GFP tracker URLs, never the provider ones.
     */
    fun reportAckImpression(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.ACK_IMPRESSION, queries.toQueryMap())
    }

    fun reportAttached(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.ATTACHED, queries.toQueryMap())
    }

    fun reportBounce(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.BOUNCE, queries.toQueryMap())
    }

    fun reportClicked(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.CLICKED, queries.toQueryMap())
    }

    fun reportClosed(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.CLOSED, queries.toQueryMap())
    }

    fun reportCompleted(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.COMPLETED, queries.toQueryMap())
    }

    fun reportLazyRenderMediaFailed(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.LAZY_RENDER_MEDIA_FAILED, queries.toQueryMap())
    }

    fun reportLoadError(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.LOAD_ERROR, queries.toQueryMap())
    }

    fun reportMuted(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.MUTED, queries.toQueryMap())
    }

    fun reportPriv(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.PRIV, queries.toQueryMap())
    }

    fun reportRenderedImpression(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.RENDERED_IMPRESSION, queries.toQueryMap())
    }

    fun reportStartError(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.START_ERROR, queries.toQueryMap())
    }

    fun reportVImp100(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.V_IMP_100, queries.toQueryMap())
    }

    fun reportVImp100p(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.V_IMP_100P, queries.toQueryMap())
    }

    fun reportVImp1px(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.V_IMP_1PX, queries.toQueryMap())
    }

    fun reportViewableImpression(queries: EventReporterQueries) {
        dispatchEvent(EventTrackingType.VIEWABLE_IMPRESSION, queries.toQueryMap())
    }

    /**
     * GFP trackers always fire before provider trackers. orEmpty() turns an event type missing
     * from a container into an empty list, so nothing is sent for it.
     */
    fun dispatchEvent(type: EventTrackingType, queryMapForGfp: LinkedHashMap<String, Any>?) {
        fireTrackersWithQuery(gfpEventTrackerContainer[type].orEmpty().toList(), queryMapForGfp)
        fireTrackers(providerEventTrackerContainer[type].orEmpty().toList())
    }

    /**
     * Provider trackers get no query map, so their requests carry only the uri and the optional
     * path.
     */
    fun fireTrackers(trackers: List<EventTracker?>?) {
        fireTrackersWithQuery(trackers, null)
    }

    /**
     * A null list returns at once and null entries are skipped. fire() is called on each remaining
     * tracker before its URL is checked, so it runs even when the uri is blank and no request is
     * sent.
     */
    fun fireTrackersWithQuery(trackers: List<EventTracker?>?, queryMap: Map<String, Any>?) {
        trackers ?: return
        for (tracker in trackers) {
            if (tracker == null) continue
            // A tracker is passed over only when both flags are true. A non-skippable tracker
            // fires and is requested again on every dispatch, even after it is consumed.
            if (tracker.isSkippable && tracker.isConsumed) continue
            tracker.fire()

            val uri = tracker.uri
            val path = tracker.path

            (uri.takeIf { !it.isNullOrBlank() })?.let { uri ->
                val httpUrlBuilder = HttpUrlBuilder.parse(uri)
                    .also {
                        // A blank or null path leaves the uri's own path unchanged.
                        if (!path.isNullOrBlank()) {
                            it.appendPath(path)
                        }
                        if (!queryMap.isNullOrEmpty()) {
                            // The invalid builder ignores query parameters
                            if (it.host == null) {
                                NasLogger.warn("HttpUrlBuilder", "Invalid HttpUrlBuilder.")
                            } else {
                                // Entries are added in the map's iteration order; for the
                                // LinkedHashMap built by toQueryMap, that is insertion order.
                                for ((key, value) in queryMap) {
                                    it.addQueryParam(value, key)
                                }
                            }
                        }
                    }
                // The builder's string form is parsed again into an Android Uri for the request
                // properties.
                val requestUri = Uri.parse(httpUrlBuilder.toString())
                Validate.checkNotNull(requestUri)
                // The user agent is read from InternalGfpSdk's user properties each time a request
                // is built, not once per reporter.
                val requestProperties = HttpRequestProperties.Builder()
                    .uri(requestUri)
                    .method(HttpMethod.GET)
                    .headers("User-Agent" to InternalGfpSdk.userProperties.userAgentFactory.getUserAgent())
                    .build()
                // A new caller and a new listener are made for each tracker, so each request is
                // handled on its own. The outcome is reported only through the listener's
                // callbacks.
                val caller = GfpServices.createCaller(requestProperties)
                val listener = InternalEventLogListener()

                caller.enqueue(listener)
            } ?: NasLogger.warn(LOG_TAG, "Uri is blank.")
        }
    }

    @VisibleForTesting
    inner class InternalEventLogListener : Caller.Callback<DefaultResponse> {
        override fun onResponse(caller: Caller<DefaultResponse>, response: Response<DefaultResponse>) {
            // The URL is read back from the caller's execution context. If the request was never
            // built, the log shows Uri=null.
            val httpRequest = (caller as BaseCaller<*>).executionContext.takeIf { it.isSuccessful }?.result
            val uri = httpRequest?.properties?.uri
            NasLogger.debug(
                LOG_TAG,
                "Success, Uri=${uri}"
            )
        }

        /**
         * A failure is only logged with the exception message. Nothing here retries the request or
         * tells the tracker.
         */
        override fun onRequestFailure(caller: Caller<DefaultResponse>, exception: Exception) {
            val httpRequest = (caller as BaseCaller<*>).executionContext.takeIf { it.isSuccessful }?.result
            val uri = httpRequest?.properties?.uri
            NasLogger.warn(LOG_TAG, "Failure, Uri=${uri}, errorMessage=${exception.message}")
        }
    }

    interface EventLogListener

    companion object {
        private const val LOG_TAG = "EventReporter"
    }
}
