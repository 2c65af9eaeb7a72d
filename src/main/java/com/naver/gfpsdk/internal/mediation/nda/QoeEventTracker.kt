/*
 * Reports quality-of-experience logs for one outstream video ad by POSTing JSON bodies to the host
 * and path in its QoeTrackingInfo. startTracking creates a background HandlerThread and a
 * self-rescheduling runnable; each run takes the next interval in seconds from a queue built from
 * the time table, sends a log if playback has moved far enough, and posts itself again after that
 * interval. Callers feed in positions, seeks, pauses and completion, and background changes stop
 * or restart the loop. Shared state is held in atomics because the caller's thread and the handler
 * thread both use it, and destroy ends the thread.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.Base64
import androidx.annotation.VisibleForTesting
import com.naver.ads.Nas
import com.naver.ads.NasLogger
import com.naver.ads.collect.CircularFifoQueue
import com.naver.ads.internal.AdvertisingInfoProvider
import com.naver.ads.internal.BackgroundStateNotifier
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpUrlBuilder
import com.naver.ads.persistence.NasFlag
import com.naver.ads.util.Validate
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.visibility.BackgroundDetector
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.services.GfpServices
import com.naver.gfpsdk.mediation.QoeTrackingInfo
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONArray
import org.json.JSONObject

/**
 * duration is the ad length in milliseconds and goes into every log unchanged as the media length.
 */
internal class QoeEventTracker(
    @get:VisibleForTesting
    internal val qoeTrackingInfo: QoeTrackingInfo,
    private val duration: Long,
) {

    companion object {
        private val LOG_TAG: String = QoeEventTracker::class.java.simpleName

        private const val KEY_LOG_TRANSFER_TIME = "ltt"
        private const val KEY_LOG_VERSION = "lv"
        private const val KEY_LOG_SDK_VERSION = "lsv"
        private const val KEY_LOG_DATA = "ld"

        private const val KEY_LOG_ORDER = "lo"
        private const val KEY_LOG_START_TIME = "lst"
        private const val KEY_LOG_END_TIME = "let"
        private const val KEY_MEDIA_LOG_ORDER = "mlo"
        private const val KEY_MEDIA_START_TIME = "mst"
        private const val KEY_MEDIA_END_TIME = "met"

        private const val KEY_SERVICE_ID = "sid"
        private const val KEY_OWNER_SERVICE_ID = "osid"
        private const val KEY_TRANSACTION_ID_GEN_TIME = "tidgt"
        private const val KEY_MEDIA_TYPE = "mt"
        private const val KEY_ADVERTISER_TYPE = "adt"
        private const val KEY_MEDIA_LENGTH = "ml"
        private const val KEY_MEDIA_ID = "mid"
        private const val KEY_MEDIA_LIVE = "l"

        private const val KEY_CLIENT_ID = "cid"
        private const val KEY_USER_AGENT = "ua"
        private const val KEY_APP_ID = "ai"
        private const val KEY_APP_VERSION = "av"

        private const val KEY_TRANSACTION_ID = "tid"
        private const val KEY_PLAYER_TYPE = "pt"
        private const val KEY_PLAYER_VERSION = "pv"
        private const val KEY_PLAYER_ID = "pid"

        private const val KEY_LOG_INFO = "li"
        private const val KEY_MEDIA_INFO = "mi"
        private const val KEY_TRANSACTION_INFO = "ti"
        private const val KEY_PLAYER_INFO = "pi"
        private const val KEY_CLIENT_INFO = "cli"
        private const val KEY_VIEWER_INFO = "vi"

        private const val NNB_KEY = "NNB"
        private const val AD_TYPE = "OUTSTREAM"
        private const val MEDIA_TYPE = "AD"
        private const val PLAYER_TYPE = "glad_and"

        /**
         * Created once per process; it is the default of INTERNAL_UUID and the player id whenever
         * reading that flag throws.
         */
        private val TEMP_UUID: String = UUID.randomUUID().toString()

        private val INTERNAL_UUID: NasFlag<String> =
            NasFlag.createStringFlag(
                2,
                1,
                "com.naver.gfpsdk.INTERNAL_UUID_QOE",
                TEMP_UUID
            )

        private const val ONE_SEC = 1000L
        /**
         * Tolerance for position checks: a seek below 50 ms counts as a restart, and the periodic
         * send needs the position to be more than 50 ms past the expected point.
         */
        private const val PROGRESS_DELTA_MILLIS = 50L
        private const val LOG_VERSION = 1
        private const val CONTENT_TYPE_HEADER = "application/json; charset=UTF-8"

        @JvmStatic
        internal fun onBackgroundStateChanged(qoeEventTracker: QoeEventTracker, background: Boolean) {
            // getAndSet makes repeated notifications of the same state do nothing, so only real
            // transitions stop or restart the loop.
            val prevState = qoeEventTracker.lastBackgroundCheck.getAndSet(background)
            if (prevState != background) {
                if (background) {
                    // Only pending runs are removed; the thread stays alive so returning to the
                    // foreground can post again.
                    qoeEventTracker.stopUpdatePolicyAndSendEvent()
                } else {
                    qoeEventTracker.runUpdatePolicyAndSendEvent()
                }
            }
        }

        @JvmStatic
        internal fun invokeUpdatePolicyAndSendEvent(qoeEventTracker: QoeEventTracker) {
            // The expected media time for this run is the last sent position plus the interval
            // just waited. Example: with a time table of 1, 5, 10, the first run sees 0 + 0 = 0,
            // the second 0 + 1000 = 1000 if the first send was at position 0, and the third 1000 +
            // 5000 = 6000.
            val lstCurrentMillis =
                qoeEventTracker.lastLogStartMediaTimeMillis.get() +
                    (qoeEventTracker.lastTimeDiffFromPolicy.get() * ONE_SEC)

            // Polling takes the next interval in seconds; once the queue is empty the last
            // interval is kept, so later runs repeat it.
            qoeEventTracker.trackingPolicy?.takeIf { it.isNotEmpty() }?.poll()
                ?.let { qoeEventTracker.lastTimeDiffFromPolicy.set(it) }

            // Send only when playback has passed the time the previous policy step pointed to
            run {
                // Example: position 1000 against an expected 1000 gives 1050 > 1000, so it sends;
                // a paused or stalled player skips the send, but the loop still reschedules below.
                if (qoeEventTracker.isPaused.get() || qoeEventTracker.currentAdPosition.get() + PROGRESS_DELTA_MILLIS <= lstCurrentMillis) {
                    return@run
                }

                qoeEventTracker.sendQoeEvent(
                    qoeEventTracker.currentAdPosition.get(),
                    qoeEventTracker.logSeq.getAndIncrement(),
                    qoeEventTracker.lastLogStartMediaTimeMillis.get(),
                    qoeEventTracker.duration,
                )
            }

            // Rescheduling happens after every run, sent or not, so the loop continues until
            // destroy or a background change removes it.
            qoeEventTracker.runUpdatePolicyAndSendEvent()
        }
    }

    /**
     * Transaction id written to every log; handleSeekTo replaces it when playback restarts.
     */
    private var tid: String
    /**
     * getAndIncrement gives the sequence 0, 1, 2 across periodic, pause and complete logs.
     */
    private var logSeq = AtomicInteger(0)
    /**
     * Wall-clock time at construction; used as both the log start time and the transaction id
     * generation time.
     */
    private val logStartTimeMillis = System.currentTimeMillis()

    @VisibleForTesting
    internal var handler: Handler? = null

    @VisibleForTesting
    internal var lastLogStartMediaTimeMillis = AtomicLong(0)

    @VisibleForTesting
    internal var lastTimeDiffFromPolicy = AtomicInteger(0)

    @VisibleForTesting
    internal var currentAdPosition = AtomicLong(0)

    @VisibleForTesting
    internal var isPaused = AtomicBoolean(false)

    /**
     * Starts as the inverse of the notifier's last known state; startTracking resets it to false.
     */
    private var lastBackgroundCheck = AtomicBoolean(BackgroundStateNotifier.lastBackgroundState.not())

    @VisibleForTesting
    internal val trackingPolicy =
        qoeTrackingInfo.timeTable.takeIf { it.isNotEmpty() }?.let {
            // The queue's capacity equals the time table size. It stays null for an empty table,
            // which startTracking treats as no policy.
            CircularFifoQueue<Int>(it.size).also { list ->
                list.addAll(it)
            }
        }

    init {
        tid = getTransactionId()
        NasLogger.info(LOG_TAG, "created")
    }

    @VisibleForTesting
    internal val updatePolicyAndSendEvent: Runnable = Runnable {
        invokeUpdatePolicyAndSendEvent(this)
    }

    private val backgroundCallback: BackgroundDetector.BackgroundStateChangeCallback =
        BackgroundDetector.BackgroundStateChangeCallback {
            onBackgroundStateChanged(this, it)
        }

    fun handleSeekTo(positionMillis: Long) {
        // Only a seek to the very start counts as a replay: the sequence, transaction id, timing
        // and policy queue are reset so logs start over as a new transaction.
        if (positionMillis < PROGRESS_DELTA_MILLIS) {
            logSeq.set(0)
            currentAdPosition.set(positionMillis)
            tid = getTransactionId()
            lastLogStartMediaTimeMillis.set(0)
            lastTimeDiffFromPolicy.set(0)
            qoeTrackingInfo.timeTable.takeIf { it.isNotEmpty() }?.let {
                trackingPolicy?.addAll(it)
            }
        }
    }

    fun updateCurrentAdPosition(videoProgressUpdate: VideoProgressUpdate) {
        // Negative positions are ignored, so the last valid position remains.
        videoProgressUpdate.currentTimeMillis
            .takeIf { it >= 0 }
            ?.let {
                currentAdPosition.set(it)
            }
    }

    @VisibleForTesting
    internal fun getCookieString(): String? {
        // A null or blank cookie from qoeTrackingInfo counts as none.
        return qoeTrackingInfo.cookieString.takeUnless { it.isNullOrBlank() }
    }

    @VisibleForTesting
    internal fun getTransactionId(): String {
        // 16 random bytes in URL-safe Base64 with no padding or line wrap make a 22-character id.
        val uuid4 = ByteArray(16)
        SecureRandom().nextBytes(uuid4)

        return Base64.encodeToString(uuid4, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    @VisibleForTesting
    internal fun stopUpdatePolicyAndSendEvent() {
        NasLogger.info(LOG_TAG, "stopUpdatePolicyAndSendEvent")
        handler?.removeCallbacks(updatePolicyAndSendEvent)
    }

    @VisibleForTesting
    internal fun runUpdatePolicyAndSendEvent() {
        // Example: an interval of 5 gives a 5000 ms delay; 0 posts at once. Does nothing when the
        // handler is null.
        val delay = ONE_SEC * lastTimeDiffFromPolicy.get()
        handler?.postDelayed(updatePolicyAndSendEvent, delay)
    }

    fun startTracking() {
        NasLogger.info(LOG_TAG, "startTracking")
        // Clearing isPaused lets the running loop send again after trackingPauseEvent.
        lastBackgroundCheck.set(false)
        isPaused.set(false)
        BackgroundDetector.removeBackgroundStateChangeCallback(backgroundCallback)
        BackgroundStateNotifier.callbacks.add(backgroundCallback)

        // Without a policy there is nothing to schedule, so the tracker cleans up instead of
        // starting a thread.
        if (trackingPolicy == null) {
            NasLogger.warn(LOG_TAG, "Empty QoE policy, will not start tracking")
            destroy()
            return
        }
        // The handler is made only once, so later calls, such as a resume, do not start a second
        // loop; the existing one keeps running.
        if (handler == null) {
            HandlerThread("QoeEventTracker", android.os.Process.THREAD_PRIORITY_BACKGROUND)
                .apply { start() }.let { handler = Handler(it.looper) }
            runUpdatePolicyAndSendEvent()
        }
    }

    @VisibleForTesting
    internal fun getBodyString(
        currentTimeMillis: Long,
        logSeq: Int,
        lastLogStartMediaTimeMillis: Long,
        durationMillis: Long,
    ): String {
        // The body has transfer time, log version, SDK version and an array holding one log entry
        // with log, transaction, media, player and client sections.
        val rootBody = JSONObject()
        rootBody.put(KEY_LOG_TRANSFER_TIME, System.currentTimeMillis())
        rootBody.put(KEY_LOG_VERSION, LOG_VERSION)
        rootBody.put(KEY_LOG_SDK_VERSION, InternalGfpSdk.sdkProperties.getSdkVersionName())
        val logData = JSONArray().apply {
            JSONObject().apply {
                put(
                    KEY_LOG_INFO,
                    JSONObject().apply {
                        // The log order and media log order both take the same sequence number.
                        put(KEY_LOG_ORDER, logSeq)
                        put(KEY_LOG_START_TIME, logStartTimeMillis)
                        put(KEY_LOG_END_TIME, System.currentTimeMillis())
                        put(KEY_MEDIA_LOG_ORDER, logSeq)
                        // Media start is the position of the previous send and media end the
                        // current one, so each log covers the span between two sends.
                        put(KEY_MEDIA_START_TIME, lastLogStartMediaTimeMillis)
                        put(KEY_MEDIA_END_TIME, currentTimeMillis)
                    },
                )
                put(
                    KEY_TRANSACTION_INFO,
                    JSONObject().apply {
                        put(KEY_TRANSACTION_ID, tid)
                        put(KEY_SERVICE_ID, qoeTrackingInfo.serviceId)
                        put(KEY_OWNER_SERVICE_ID, qoeTrackingInfo.ownerServiceId)
                        put(KEY_TRANSACTION_ID_GEN_TIME, logStartTimeMillis)
                    },
                )
                put(
                    KEY_MEDIA_INFO,
                    JSONObject().apply {
                        put(KEY_MEDIA_TYPE, MEDIA_TYPE)
                        put(KEY_ADVERTISER_TYPE, AD_TYPE)
                        put(KEY_MEDIA_LENGTH, durationMillis)
                        put(KEY_MEDIA_ID, qoeTrackingInfo.creativeId)
                        put(KEY_MEDIA_LIVE, false)
                    },
                )
                put(
                    KEY_PLAYER_INFO,
                    JSONObject().apply {
                        put(KEY_PLAYER_TYPE, PLAYER_TYPE)
                        put(KEY_PLAYER_VERSION, InternalGfpSdk.sdkProperties.getSdkVersionName())
                        put(
                            KEY_PLAYER_ID,
                            runCatching { INTERNAL_UUID.value }.getOrDefault(TEMP_UUID),
                        )
                    },
                )
                put(
                    KEY_CLIENT_INFO,
                    JSONObject().apply {
                        put(KEY_CLIENT_ID, qoeTrackingInfo.clientId)
                        put(KEY_USER_AGENT, Nas.userAgent)
                        put(KEY_APP_ID, qoeTrackingInfo.appId)
                        put(KEY_APP_VERSION, AdvertisingInfoProvider.appInfo?.versionName)
                        // Viewer info is nested inside the client section.
                        put(KEY_VIEWER_INFO, qoeTrackingInfo.viewerInfo)
                    },
                )
            }.let { put(it) }
        }
        rootBody.put(KEY_LOG_DATA, logData)
        return rootBody.toString()
    }

    @VisibleForTesting
    internal fun sendQoeEvent(
        currentTimeMillis: Long,
        logSeq: Int,
        lastLogStartMediaTimeMillis: Long,
        durationMillis: Long,
    ) {
        // Updated at once on the caller's thread so the next policy check measures from this send;
        // this happens even when the handler is null and nothing gets posted.
        this.lastLogStartMediaTimeMillis.set(currentTimeMillis)

        // Building and sending run on the handler thread, off the caller's thread and in order
        // with the periodic runnable.
        handler?.post { // fire-and-forget
            runCatching {
                val uri = HttpUrlBuilder.parse(qoeTrackingInfo.hostString)
                    .appendPath(qoeTrackingInfo.path)
                    .run { Uri.parse(toString()) }
                Validate.checkNotNull(uri)

                val headers = HttpHeaders().apply {
                    add("Content-Type", CONTENT_TYPE_HEADER)
                    getCookieString()?.let { add("Cookie", it) }
                }
                HttpRequestProperties.Builder().run {
                    method(HttpMethod.POST)
                    this.uri = uri
                    this.headers = headers
                    body(
                        getBodyString(
                            currentTimeMillis,
                            logSeq,
                            lastLogStartMediaTimeMillis,
                            durationMillis,
                        ),
                    )
                    build()
                }
            }.getOrNull().let { properties ->
                if (properties != null) {
                    runCatching {
                        // Network failures are caught and dropped; the debug line is logged only
                        // when execute returns without throwing.
                        GfpServices.createCaller(properties).execute()
                        NasLogger.debug(
                            LOG_TAG,
                            "Tried to send a QoE Event (current: $currentTimeMillis, log seq: $logSeq, last log send time: $lastLogStartMediaTimeMillis, duration: $durationMillis)",
                        )
                    }
                }
            }
        }
    }

    fun trackingCompleteEvent() {
        NasLogger.info(LOG_TAG, "trackingCompleteEvent")
        // Sends a final log with the current position but does not stop the loop; destroy does
        // that.
        sendQoeEvent(
            currentAdPosition.get(),
            logSeq.getAndIncrement(),
            lastLogStartMediaTimeMillis.get(),
            duration,
        )
    }

    fun trackingPauseEvent() {
        NasLogger.info(LOG_TAG, "trackingPauseEvent")
        sendQoeEvent(
            currentAdPosition.get(),
            logSeq.getAndIncrement(),
            lastLogStartMediaTimeMillis.get(),
            duration,
        )
        // Set after the send so the pause log still goes out; from then on the loop skips periodic
        // sends until startTracking clears the flag.
        isPaused.set(true)
    }

    fun destroy() {
        NasLogger.info(LOG_TAG, "destroy")
        handler?.run {
            removeCallbacks(updatePolicyAndSendEvent)
            // quitSafely still handles messages that are already due, such as a final send posted
            // just before, and drops delayed ones.
            looper.quitSafely()
        }
        BackgroundDetector.removeBackgroundStateChangeCallback(backgroundCallback)
        // With no handler, later sends are not posted, and startTracking would create a new
        // thread.
        handler = null
    }
}
