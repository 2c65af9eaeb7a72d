/*
 * Queues tracking HTTP events in file-backed queues and sends them one at a time on a single
 * background HandlerThread. sendEvent fills URL macros, then either starts a loader at once or
 * appends a record to the event queue and runs runSendEventTask. That task peeks the queue head
 * into currentEvent, marks RUNNING and calls sendCurrentEvent. The shared finish listener then
 * removes a finished event and posts the next send, retries a failure with persisted backoff, or
 * parks a record with a positive retry_interval in a retry queue that retryEventTask later feeds
 * back. initialize must run first, and onPause and onResume stop and restart scheduling.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.os.Handler
import android.os.HandlerThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Process-wide singleton: the queues, counters and in-flight record live here, so all callers
 * share one send pipeline and one state machine.
 */
internal object GlossomAdsEventTracker {

    /**
     * Values stored in a record's sendType field; the same two strings are the only ones
     * initialize(defaultSendType) accepts.
     */
    const val SEND_TYPE_POST = "POST"
    const val SEND_TYPE_GET = "GET"

    /**
     * File-backed queues created once by initialize: pending events, failed events waiting for
     * their next_retry_time, and discarded log records. Only initialize assigns them, and most
     * uses check for null and skip the work until then.
     */
    private var eventQueue: GlossomAdsFileBasedQueue? = null
    private var retryQueue: GlossomAdsFileBasedQueue? = null

    private var discardedQueue: GlossomAdsFileBasedQueue? = null
    /**
     * HTTP method used for records whose sendType is blank; only initialize(String) changes it.
     */
    private var defaultSendType = "GET"

    /**
     * IDLE allows the next send. RUNNING means a request or retry is in flight and blocks
     * runSendEventTask. PAUSE blocks sends, retries and the follow-up send after finishing.
     */
    private var state: TrackerStat? = null
    /**
     * Backoff limits: a failed event is retried until the persisted retry count reaches
     * maxRetryCount, waiting count squared times retrySleepTime seconds before each attempt.
     */
    private var maxRetryCount = 5
    private var retrySleepTime = 30
    /**
     * Millisecond time of the last send with a non-blank URL; it feeds the 3-second duplicate
     * check and is reset to 0 by clear.
     */
    private var lastSendTime: Long = 0

    private var listener: GlossomAdsEventTracker.GlossomAdsEventListener? = null

    /**
     * Created lazily by getLoaderFinishListener and shared by queued and direct sends.
     */
    private var loaderFinishListener: GlossomAdsLoader.OnLoaderFinishListener? = null
    /**
     * Built lazily on its own HandlerThread by getHandler; tasks and queued-record writes are
     * posted here so they run one after another on that thread.
     */
    private var handler: Handler? = null

    /**
     * Record being sent: the head of eventQueue, peeked rather than polled, so it stays persisted
     * until finishCurrentEvent removes it. The getters at the end read its url, sendType,
     * pramString and other fields.
     */
    private var currentEvent: JSONObject? = null
    /**
     * Retry-queue head examined by retryEventTask; it is kept across re-posts so the same record
     * is compared with the clock until it is due.
     */
    private var currentRetryEvent: JSONObject? = null
    /**
     * Literal substrings replaced in every queued URL; each initialize call recreates the map
     * empty.
     */
    private var replaceParams: HashMap<String, String>? = null

    /**
     * Statistics attached to each sent event by sendCurrentEvent. Runtime is measured from
     * startTime, incrementCount counts successes, failedEventCount counts events that used up
     * their retries, and the last* fields describe the previous outcome and are cleared after
     * being reported once.
     */
    private val startTime: Long
    /**
     * Set just before a queued request starts; the finish listener subtracts it to get lastLatency
     * in seconds, e.g. 1500 ms gives 1.5.
     */
    private var startRequestTime: Long = 0
    private var incrementCount: Int = 0
    private var failedEventCount: Int = 0
    private var lastLatency: Float = 0.toFloat()
    private var lastEventId: String? = null
    private var lastEventType: String? = null
    private var lastFailedEventId: String? = null
    private var lastFailedEventType: String? = null
    private var lastErrorReason: String? = null

    private val sendEventTask: Runnable
    private val retryTask: Runnable
    private val retryEventTask: Runnable

    enum class TrackerStat {
        IDLE, RUNNING, PAUSE
    }

    interface GlossomAdsEventListener {
        fun onStartEvent(url: String?, uniqueId: String?)
        fun onFinishEvent(url: String?, isSuccess: Boolean, uniqueId: String?)
        fun onRetryEvent(url: String?, retryCount: Int, responseCode: Int, isTimeout: Boolean, uniqueId: String?)
    }

    init {
        this.startTime = System.currentTimeMillis()
        this.lastEventId = ""
        this.lastEventType = ""
        this.lastFailedEventId = ""
        this.lastFailedEventType = ""
        this.lastErrorReason = ""
        // The private functions are wrapped once so later removeCallbacks calls match the same
        // Runnable instances that were posted.
        this.sendEventTask = Runnable { runSendEventTask() }
        this.retryTask = Runnable { runRetryTask() }
        // Moves retry events whose next_retry_time has come back into the send queue
        this.retryEventTask = object : Runnable {
            override fun run() {
                try {
                    if (retryQueue != null && !retryQueue!!.isEmpty()) {
                        // Cache the peeked head so each re-post of this task keeps checking the
                        // same record.
                        if (currentRetryEvent == null) {
                            currentRetryEvent = retryQueue!!.peek()
                        }
                        val retryEvent = currentRetryEvent
                        if (retryEvent != null) {
                            val now = System.currentTimeMillis()
                            // A record without next_retry_time defaults to now and is therefore
                            // due immediately.
                            val time = java.lang.Long.parseLong(
                                retryEvent.optString(
                                    "next_retry_time",
                                    now.toString()
                                )
                            )
                            // Due: copy it into the send queue, enqueue the extra resend notice,
                            // drop it from the retry queue, then post this task again to check the
                            // next head.
                            if (now >= time) {
                                if (eventQueue != null) {
                                    eventQueue!!.add(retryEvent)
                                    GlossomAdsEventTracker.getHandler()?.post(sendEventTask)
                                }
                                // Passes the retry-queue size before removal, so with three
                                // records waiting the notice reports 3.
                                sendResendEvent(retryQueue!!.size)
                                retryQueue!!.remove(retryEvent)
                                currentRetryEvent = null
                                GlossomAdsEventTracker.getHandler()?.post(this)
                            } else {
                                // Not due: wait exactly the remaining time, e.g. due at 70000 with
                                // now at 40000 re-posts after 30000 ms.
                                var remain = time - now
                                remain = if (remain > 0) remain else 0
                                GlossomAdsEventTracker.getHandler()?.postDelayed(this, remain)
                            }
                        }
                    }
                } catch (e: Exception) {
                }

            }
        }
    }

    fun setGlossomAdsEventListener(listener: GlossomAdsEventListener?) {
        this.listener = listener
    }

    /**
     * Replaces the in-flight record directly; the getters and sendCurrentEvent then act on this
     * object.
     */
    fun setCurrentEvent(currentEvent: JSONObject?) {
        this.currentEvent = currentEvent
    }

    fun setMaxRetryCount(maxRetryCount: Int) {
        this.maxRetryCount = maxRetryCount
    }

    /**
     * Seconds factor in the backoff formula of scheduleRetry.
     */
    fun setRetrySleepTime(retrySleepTime: Int) {
        this.retrySleepTime = retrySleepTime
    }

    /**
     * Runs only when nothing is in flight, the tracker is not paused and the device is connected.
     * It moves to the next record and holds it back for 3 seconds when it repeats the record just
     * handled. Otherwise it marks RUNNING before sending, so no second send can start.
     */
    private fun runSendEventTask() {
        if (state != TrackerStat.RUNNING && !isSendBlocked()) {
            val lastEvent = currentEvent
            // getNextEvent keeps a non-null currentEvent, so an unfinished record is sent again
            // rather than skipped.
            currentEvent = getNextEvent()
            if (currentEvent != null) {
                var isSameEvent = false
                if (lastEvent != null) {
                    val type = eventSendType
                    // The same record means the same url, and for non-GET records also the same
                    // pramString, because only those send a body.
                    isSameEvent = lastEvent.optString("url", "") == eventUrl
                    if (!(type.isNullOrBlank()) && "GET" != type) {
                        isSameEvent = isSameEvent && lastEvent.optString(
                            "pramString",
                            ""
                        ) == eventParams
                    }
                }
                var send = true
                // the same event is not sent again within 3 seconds
                if (isSameEvent && System.currentTimeMillis() < lastSendTime + 3000) {
                    send = false
                    // E.g. lastSendTime 10000 and now 11500: 11500 < 13000, so the check is posted
                    // again 3000 ms later with state IDLE.
                    GlossomAdsHandlerUtils.postDelayed(GlossomAdsEventTracker.getHandler(), sendEventTask, 3000)
                }
                if (send) {
                    state = TrackerStat.RUNNING
                    sendCurrentEvent()
                } else {
                    state = TrackerStat.IDLE
                }
            } else {
                // Queue empty: reset the duplicate timer and go idle.
                this.clear()
            }
        }
    }

    /**
     * Backoff retry of the current record, posted by scheduleRetry. It reports the persisted
     * attempt number, response code and timeout flag to the listener, then sends the record again;
     * while paused or offline the attempt is skipped.
     */
    private fun runRetryTask() {
        if (!isSendBlocked()) {
            val retry = GlossomAdsPreferencesUtil.getInt(AdfurikunSdk.appContext, "GlossomAdsLibrary", "eventRetry",
                0)
            val code = GlossomAdsPreferencesUtil.getInt(AdfurikunSdk.appContext, "GlossomAdsLibrary", "response_code",
                -1)
            val timeout = GlossomAdsPreferencesUtil.getBoolean(
                AdfurikunSdk.appContext,
                "GlossomAdsLibrary",
                "is_timeout",
                false
            )
            if (listener != null) {
                // Callbacks get the decoded URL; a blank decode result is only logged.
                val url = GlossomAdsUtils.decode(eventUrl)
                if (!url.isBlank()) {
                    listener!!.onRetryEvent(url, retry, code, timeout, uniqueId)
                } else {
                    LogUtil.detail("adfurikun", "retry event failed. decoded url is null")
                }
            }
            LogUtil.detail(
                "adfurikun", "retry event request (url = " + GlossomAdsUtils.decode(eventUrl) + "," + " count = " + retry
                        + ")"
            )
            sendCurrentEvent()
        }
    }

    /**
     * Sends currentEvent. For a JSON body with an event object it first injects status and
     * statistics blocks. A blank URL drops the record, and a loader that fails to start leaves the
     * record queued and runs the send task again after 1 s.
     */
    fun sendCurrentEvent() {
        var url: String? = eventUrl
        if (!url.isNullOrBlank()) {
            // Stamped before sending so the duplicate check in runSendEventTask measures from this
            // attempt.
            lastSendTime = System.currentTimeMillis()
        }
        val send_url = eventUrl
        var pram = eventParams
        try {
            if (!pram.isNullOrBlank()) {
                val json = JSONObject(pram)
                val event = json.optJSONObject("event")
                if (event != null) {
                    val status_data = JSONObject()
                    val failedTime = getFailedTime()
                    // A positive failed_time exists only on records rebuilt by setRetryEvent, so
                    // resent events report when they first failed and the gap since then; e.g.
                    // failed_time 1000 s and now 1090 s gives resend_interval 90.
                    if (failedTime > 0) {
                        status_data.put("failed_time", failedTime)
                        status_data.put("resend_interval", System.currentTimeMillis() / 1000 - failedTime)
                        status_data.put("last_error_reason", getLastErrorReason())
                    } else {
                        // New or backoff-retried record: report the persisted attempt count and
                        // the last failure reason kept in memory.
                        status_data.put("retry_count", getRetryCount())
                        status_data.put("last_error_reason", lastErrorReason)
                    }
                    event.put("status", status_data)
                    val statistics_data = JSONObject()
                    // Whole seconds since the tracker object was created: 125400 ms gives 125.
                    statistics_data.put(
                        "runtime",
                        ((System.currentTimeMillis() - startTime) / 1000.toFloat()).toInt()
                    )
                    statistics_data.put("increment_count", incrementCount)
                    statistics_data.put("failed_event_count", failedEventCount)
                    statistics_data.put("last_failed_event_id", lastFailedEventId)
                    statistics_data.put("last_failed_event_type", lastFailedEventType)
                    statistics_data.put("last_latency", lastLatency)
                    statistics_data.put("last_event_id", lastEventId)
                    statistics_data.put("last_event_type", lastEventType)
                    event.put("statistics", statistics_data)
                    // Each last* value is reported once, then cleared so the next event does not
                    // repeat it.
                    lastFailedEventId = ""
                    lastFailedEventType = ""
                    lastEventId = ""
                    lastEventType = ""
                    lastErrorReason = ""
                    // The body is rewritten only when an event object was found; otherwise, or
                    // when pram is not a JSON object and parsing throws, it is sent as stored.
                    pram = json.toString()
                }
            }
        } catch (ex: JSONException) {
        }

        val compression = getBodyCompression()
        if (listener != null) {
            listener!!.onStartEvent(send_url, uniqueId)
        }
        // A blank URL cannot be sent, so the record is reported as failed and removed.
        if (send_url.isNullOrBlank()) {
            if (listener != null) {
                listener!!.onFinishEvent("", false, uniqueId)
            }
            finishCurrentEvent()
            return
        }
        // Records with a blank sendType use defaultSendType.
        var type: String? = eventSendType
        if (type.isNullOrBlank()) {
            type = defaultSendType
        }
        if (AdfurikunSdk.appContext != null) {
            url = eventUrl
            if (!url.isNullOrBlank()) {
                startRequestTime = System.currentTimeMillis()
            }
            val loader: GlossomAdsDataLoader
            // GET sends no body; any other type POSTs the possibly rewritten pram.
            if ("GET" == type) {
                loader = GlossomAdsDataLoader(
                    getLoaderFinishListener(),
                    send_url,
                    GlossomAdsLoader.HttpMethod.GET,
                    60000,
                    60000,
                    compression
                )
            } else {
                loader = GlossomAdsDataLoader(
                    getLoaderFinishListener(),
                    send_url,
                    GlossomAdsLoader.HttpMethod.POST,
                    pram,
                    60000,
                    60000,
                    compression
                )
            }
            val r = loader.load()
            // The loader did not start: cancel it, go idle and try the same record again in 1000
            // ms. finishCurrentEvent was not called, so the record is still at the queue head.
            if (!r) {
                if (listener != null) {
                    val url2 = GlossomAdsUtils.decode(send_url)
                    if (!url2.isBlank()) {
                        listener!!.onFinishEvent(url2, false, uniqueId)
                    } else {
                        LogUtil.detail("adfurikun", "send finish event failed. decoded url is null")
                    }
                }
                loader.cancel()
                state = TrackerStat.IDLE
                GlossomAdsHandlerUtils.postDelayed(GlossomAdsEventTracker.getHandler(), sendEventTask, 1000)
            }
        }
    }

    /**
     * Must run before sending. It sets IDLE, starts an empty replacement map and opens the three
     * named queues once. When the persisted retry count is above 0, it restores currentEvent from
     * the queue head so the interrupted retry can resume.
     */
    fun initialize() {
        state = TrackerStat.IDLE
        replaceParams = HashMap()
        if (eventQueue == null) {
            eventQueue = GlossomAdsFileBasedQueue.getInstance(
                "event",
                AdfurikunSdk.appContext
            )
        }
        if (retryQueue == null) {
            retryQueue = GlossomAdsFileBasedQueue.getInstance(
                "retry_event",
                AdfurikunSdk.appContext
            )
        }
        if (discardedQueue == null) {
            discardedQueue = GlossomAdsFileBasedQueue.getInstance(
                "discarded_event",
                AdfurikunSdk.appContext
            )
        }
        if (getRetryCount() > 0) {
            currentEvent = GlossomAdsEventTracker.getNextEvent()
        }
    }

    fun initialize(defaultSendType: String) {
        // Only "GET" or "POST" replace the default; any other value keeps the current one.
        if (!defaultSendType.isBlank() && (defaultSendType == "GET" || defaultSendType == "POST")) {
            this.defaultSendType = defaultSendType
        }
        GlossomAdsEventTracker.initialize()
    }

    /**
     * Cancels every pending send and retry post and enters PAUSE, which also stops
     * finishCurrentEvent from chaining the next send.
     */
    fun onPause() {
        val handler = GlossomAdsEventTracker.getHandler()
        if (handler != null) {
            handler.removeCallbacks(sendEventTask)
            handler.removeCallbacks(retryTask)
            handler.removeCallbacks(retryEventTask)
        }
        state = TrackerStat.PAUSE
    }

    /**
     * With a persisted retry count it resumes backoff through scheduleRetry, which counts another
     * attempt and sets RUNNING, or returns without changing state when offline. Otherwise it moves
     * to IDLE and posts a send. Either way the retry-queue task is restarted.
     */
    fun onResume() {
        if (getRetryCount() > 0) {
            scheduleRetry()
        } else {
            state = TrackerStat.IDLE
            GlossomAdsEventTracker.getHandler()?.post(sendEventTask)
        }
        scheduleRetryTask()
    }

    fun sendEvent(url: String?, jsonObject: JSONObject?) {
        var str: String? = null
        if (jsonObject != null) {
            str = jsonObject.toString()
        }
        sendEvent(url, str)
    }

    /**
     * Serializes the JSON body and forwards all options to the String overload.
     */
    fun sendEvent(
        url: String?,
        jsonObject: JSONObject?,
        isDirect: Boolean,
        uniqueId: String? = null,
        bodyCompression: Int = 0,
        retryInterval: Long = 0L
    ) {
        var str: String? = null
        if (jsonObject != null) {
            str = jsonObject.toString()
        }
        sendEvent(url, str, isDirect, uniqueId, bodyCompression, retryInterval)
    }

    /**
     * Expands placeholders in url, then either sends at once (isDirect) or appends a record to the
     * event queue on the handler thread. A null or blank url does nothing. A retryInterval above 0
     * makes a failed queued send wait in the retry queue for that many milliseconds instead of
     * using backoff.
     */
    fun sendEvent(
        url: String?,
        params: String?,
        isDirect: Boolean = false,
        uniqueId: String? = null,
        bodyCompression: Int = 0,
        retryInterval: Long = 0L
    ) {
        var url = url
        if (!url.isNullOrBlank()) {
            val replaceMap = replaceParams
            if (!url.isNullOrBlank()) {
                if (replaceMap != null) {
                    // every replace parameter is applied
                    val iterator = replaceMap.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        // Keys are matched as literal substrings, and values pass through
                        // GlossomAdsUtils.encode; caller replacements run before the built-in
                        // macros below.
                        url = url!!.replace(entry.key, GlossomAdsUtils.encode(entry.value))
                    }
                }
            } else {
                url = ""
            }
            // __SDK_TIME__ becomes the current time in whole seconds, e.g. 12345678 ms gives
            // 12345.
            url = url.replace(
                "__SDK_TIME__", GlossomAdsUtils.encode(
                    java.lang.Long.toString(
                        System.currentTimeMillis() / 1000
                    )
                )
            )
            url = url.replace(
                "__USER_AGENT__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getUserAgent(AdfurikunSdk.appContext, false))
            )
            url = url.replace(
                "__OS_VERSION__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getOsVersion())
            )
            url = url.replace("__OS__", GlossomAdsUtils.encode(GlossomAdsDevice.getOsName()))
            url = url.replace(
                "__MODEL__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getModelName())
            )
            // __HARDWARE_VERSION__ is always the constant 1.
            url = url.replace(
                "__HARDWARE_VERSION__",
                GlossomAdsUtils.encode(java.lang.Integer.toString(1))
            )
            url = url.replace(
                "__MAKER__",
                GlossomAdsUtils.encode(GlossomAdsDevice.getMakerName())
            )
            // Macros that need a Context are expanded only when appContext is set; otherwise they
            // stay in the URL as literal text.
            if (AdfurikunSdk.appContext != null) {
                url = url.replace(
                    "__LANGUAGE__",
                    GlossomAdsUtils.encode(GlossomAdsDevice.getLocalLanguage(AdfurikunSdk.appContext))
                )
                url = url.replace(
                    "__DEVICE_TYPE__",
                    GlossomAdsUtils.encode(GlossomAdsDevice.getDeviceType(AdfurikunSdk.appContext).toString())
                )
                url = url.replace(
                    "__COUNTRY__",
                    GlossomAdsUtils.encode(GlossomAdsDevice.getCountryName(AdfurikunSdk.appContext))
                )
                url = url.replace(
                    "__CONNECTION_TYPE__", GlossomAdsUtils.encode(
                        GlossomAdsDevice.getConnectionType(
                            AdfurikunSdk.appContext
                        ).toString()
                    )
                )
                url = url.replace(
                    "__CARRIER_NAME__",
                    GlossomAdsUtils.encode(GlossomAdsDevice.getCarrierName(AdfurikunSdk.appContext))
                )
                url = url.replace(
                    "__APP_VERSION__",
                    GlossomAdsUtils.encode(GlossomAdsDevice.getAppVersionName(AdfurikunSdk.appContext))
                )
                url = url.replace(
                    "__APP_BUNDLE__",
                    GlossomAdsUtils.encode(GlossomAdsDevice.getAppName(AdfurikunSdk.appContext))
                )
                url = url.replace(
                    "__IFA__",
                    GlossomAdsUtils.encode(GlossomAdsDevice.getPreferencesAdvertisingId(AdfurikunSdk.appContext))
                )
            }
            val finalUrl: String = url
            // Direct sends skip the queue, the state machine and the 3-second check; their result
            // goes to the same finish listener as queued sends.
            if (isDirect) {
                if (listener != null) {
                    listener!!.onStartEvent(finalUrl, uniqueId)
                }
                var loader: GlossomAdsDataLoader
                if (GlossomAdsEventTracker.SEND_TYPE_POST == GlossomAdsEventTracker.SEND_TYPE_GET) {
                    loader = GlossomAdsDataLoader(
                        getLoaderFinishListener(),
                        finalUrl,
                        GlossomAdsLoader.HttpMethod.GET,
                        60000,
                        60000,
                        bodyCompression
                    )
                } else {
                    loader = GlossomAdsDataLoader(
                        getLoaderFinishListener(),
                        finalUrl,
                        GlossomAdsLoader.HttpMethod.POST,
                        params,
                        60000,
                        60000,
                        bodyCompression
                    )
                }
                val isStart = loader.load()
                // If the request never started, only the listener is told; nothing is queued for
                // retry.
                if (!isStart && listener != null) {
                    listener!!.onFinishEvent(finalUrl, false, uniqueId)
                }
            } else {
                // Queued path: the record is written and the send task run on the handler thread,
                // so enqueue and dispatch happen in posting order.
                GlossomAdsEventTracker.getHandler()?.post {
                    try {
                        if (eventQueue != null) {
                            val map = HashMap<String, String>()
                            map["sendType"] = GlossomAdsEventTracker.SEND_TYPE_POST
                            map["url"] = finalUrl
                            if (!(uniqueId.isNullOrBlank())) {
                                map["uniqueId"] = uniqueId
                            }
                            if (!params.isNullOrBlank()) {
                                map["pramString"] = params
                            }
                            // Numbers are stored as strings; getBodyCompression and retryInterval
                            // parse them back and return 0 and -1 on failure.
                            map["bodyCompression"] = Integer.toString(bodyCompression)
                            map["retry_interval"] = java.lang.Long.toString(retryInterval)
                            eventQueue!!.add(JSONObject(map))
                        }
                    } catch (e: Exception) {
                    }

                    // Called directly instead of posting because this block already runs on the
                    // handler thread; it does nothing while a send is in flight.
                    GlossomAdsEventTracker.runSendEventTask()
                }
            }
        }
    }


    /**
     * Resets the duplicate timer so the next send is not delayed by the 3-second check, and marks
     * IDLE.
     */
    fun clear() {
        lastSendTime = 0
        state = TrackerStat.IDLE
    }

    /**
     * Synchronized so concurrent first calls cannot start two HandlerThreads; later calls return
     * the same handler.
     */
    @Synchronized
    fun getHandler(): Handler? {
        if (handler == null) {
            val thread = HandlerThread("glossomAdsLibraryEvent")
            thread.start()
            handler = Handler(thread.getLooper())
        }
        return handler
    }

    /**
     * Builds one listener on first use and returns the same instance afterwards. It records
     * latency and routes a failure to the retry queue, to persisted backoff or to a drop. On
     * success it counts the event and finishes it.
     */
    fun getLoaderFinishListener(): GlossomAdsLoader.OnLoaderFinishListener? {
        if (loaderFinishListener == null) {
            loaderFinishListener = object : GlossomAdsLoader.OnLoaderFinishListener {
                override fun finishLoad(aResponse: GlossomAdsResponse) {
                    val requestUrl = aResponse?.requestUrl ?: ""
                    val responseCode = aResponse?.responseCode ?: 0
                    val isTimeout = aResponse?.isTimeout ?: false
                    val succeeded = aResponse?.isSuccess ?: false
                    if (!requestUrl.isNullOrBlank()) {
                        // Latency in seconds since startRequestTime.
                        lastLatency = (System.currentTimeMillis() - startRequestTime) / 1000.toFloat()
                    }
                    if (isTimeout || !succeeded) {
                        var reason = aResponse?.errorMessage
                        if (reason == null) {
                            reason = ""
                        }
                        LogUtil.detail(
                            "adfurikun",
                            "failed to send event url = " + GlossomAdsUtils.decode(requestUrl) + ", reason = " + reason
                        )
                        // Failure with a known URL: remember the reason and id for the next
                        // statistics block, then choose the retry path by the current record's
                        // retry_interval.
                        if (!requestUrl.isNullOrBlank()) {
                            lastErrorReason = reason
                            lastFailedEventId = getEventId()
                            lastFailedEventType = requestUrl
                            val interval = retryInterval
                            // Positive interval, e.g. 60000: a copy goes to the retry queue, due
                            // 60000 ms from now, and the original leaves the event queue at once,
                            // so other events keep flowing.
                            if (interval > 0) {
                                setRetryEvent(reason, interval)
                                finishCurrentEvent()
                                return
                            } else {
                                // No interval (the default 0, or -1 when missing): persist the
                                // response details that runRetryTask reads later, then back off.
                                GlossomAdsPreferencesUtil.setInt(
                                    AdfurikunSdk.appContext,
                                    "GlossomAdsLibrary",
                                    "response_code",
                                    responseCode
                                )
                                GlossomAdsPreferencesUtil.setBoolean(
                                    AdfurikunSdk.appContext,
                                    "GlossomAdsLibrary",
                                    "is_timeout",
                                    isTimeout
                                )
                                scheduleRetry()
                            }
                        } else {
                            // A failure without a URL cannot be retried: report it and drop the
                            // record.
                            if (listener != null) {
                                val url = GlossomAdsUtils.decode(requestUrl)
                                if (!url.isBlank()) {
                                    listener!!.onFinishEvent(url, false, uniqueId)
                                } else {
                                    LogUtil.detail("adfurikun", "send finish event failed. decoded url is null")
                                }
                            }
                            finishCurrentEvent()
                        }
                    } else {
                        if (!requestUrl.isNullOrBlank()) {
                            // Success: count it and keep its id and URL for the next statistics
                            // block.
                            incrementCount++
                            lastEventId = getEventId()
                            lastEventType = requestUrl
                        }
                        if (listener != null) {
                            val url = GlossomAdsUtils.decode(requestUrl)
                            if (!url.isBlank()) {
                                listener!!.onFinishEvent(
                                    url,
                                    true,
                                    uniqueId
                                )
                            } else {
                                LogUtil.detail("adfurikun", "send finish event failed. decoded url is null")
                            }
                        }
                        LogUtil.detail("adfurikun", "send event url = " + GlossomAdsUtils.decode(requestUrl))
                        finishCurrentEvent()
                    }
                }
            }
        }
        return loaderFinishListener
    }

    /**
     * Ignored until initialize has created the map.
     */
    fun addReplaceParam(key: String, value: String) {
        if (replaceParams != null) {
            replaceParams!!.put(key, value)
        }
    }


    /**
     * Returns the in-flight record if there is one, else peeks the queue head without removing it;
     * null when both are absent.
     */
    @Synchronized
    fun getNextEvent(): JSONObject? {
        if (currentEvent == null && eventQueue != null && eventQueue!!.size > 0) {
            return eventQueue!!.peek()
        }
        return currentEvent
    }

    /**
     * Completes the current record whatever its outcome: it removes the record from the persisted
     * queue and resets the persisted retry count, response code and timeout flag. Unless paused,
     * it goes IDLE and posts the next send, which keeps the queue draining.
     */
    fun finishCurrentEvent() {
        if (currentEvent != null && eventQueue != null) {
            eventQueue!!.remove(currentEvent!!)
        }
        currentEvent = null
        GlossomAdsPreferencesUtil.setInt(AdfurikunSdk.appContext, "GlossomAdsLibrary", "eventRetry", 0)
        GlossomAdsPreferencesUtil.setInt(AdfurikunSdk.appContext, "GlossomAdsLibrary", "response_code", -1)
        GlossomAdsPreferencesUtil.setBoolean(
            AdfurikunSdk.appContext,
            "GlossomAdsLibrary",
            "is_timeout",
            false
        )
        if (state == TrackerStat.PAUSE) {
            return
        }
        state = TrackerStat.IDLE
        val handler = GlossomAdsEventTracker.getHandler()
        if (handler != null) {
            handler.post(sendEventTask)
        }
    }

    /**
     * Backoff for the current record. Each call raises the persisted count. While the old count is
     * below maxRetryCount it posts retryTask after old count squared times retrySleepTime seconds;
     * at the limit it reports failure and drops the record. When offline it returns before
     * changing anything.
     */
    fun scheduleRetry() {
        if (!GlossomAdsUtils.isConnected(AdfurikunSdk.appContext)) {
            return
        }
        state = TrackerStat.RUNNING
        // retryCount is the count before this call; count is the value that gets persisted.
        val retryCount = getRetryCount()
        val count = getRetryCount() + 1
        GlossomAdsPreferencesUtil.setInt(AdfurikunSdk.appContext, "GlossomAdsLibrary", "eventRetry", count)
        // An event is counted as failed once, on the call that reaches the limit.
        if (retryCount == maxRetryCount) {
            if (!eventUrl.isNullOrBlank()) {
                failedEventCount++
            }
        }
        if (retryCount < maxRetryCount) {
            if (!GlossomAdsUtils.isConnected(AdfurikunSdk.appContext)) {
                return
            }
            // With retrySleepTime 30: old count 0 retries immediately, 1 after 30 s, 2 after 120
            // s, 4 after 480 s.
            val wait = retryCount * retryCount * retrySleepTime * 1000
            LogUtil.detail("adfurikun", "wait before retry event(" + wait / 1000 + " sec)")
            GlossomAdsHandlerUtils.postDelayed(GlossomAdsEventTracker.getHandler(), retryTask, wait.toLong())
        } else {
            if (listener != null) {
                val decodeUrl = GlossomAdsUtils.decode(eventUrl)
                if (!decodeUrl.isBlank()) {
                    listener!!.onFinishEvent(decodeUrl, false, uniqueId)
                } else {
                    LogUtil.detail("adfurikun", "send finish event failed. decoded url is null")
                }
            }
            finishCurrentEvent()
        }
    }

    /**
     * Removing first keeps repeated calls from stacking extra copies of the task; it is posted
     * only when retry records exist.
     */
    fun scheduleRetryTask() {
        val handler = GlossomAdsEventTracker.getHandler()
        if (handler != null) {
            handler.removeCallbacks(retryEventTask)
            if (retryQueue != null && !retryQueue!!.isEmpty()) {
                handler.post(retryEventTask)
            }
        }
    }

    /**
     * Empties all three persisted queues; currentEvent and the persisted retry count are left as
     * they are.
     */
    fun clearEventData() {
        try {
            if (eventQueue != null) {
                eventQueue!!.clear()
            }
            if (retryQueue != null) {
                retryQueue!!.clear()
            }
            if (discardedQueue != null) {
                discardedQueue!!.clear()
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Runs when a retry record becomes due, in addition to re-queuing that record. For a POST
     * record with a JSON body it enqueues a separate info event carrying sdk_time, sdk_time_ms and
     * resend_event_count. Parsing a missing or non-object pramString throws inside the try, so
     * nothing is added in that case.
     */
    private fun sendResendEvent(count: Int) {
        val handler = GlossomAdsEventTracker.getHandler()
        // Captured before posting because retryEventTask clears currentRetryEvent right after this
        // call.
        val retryEvent = currentRetryEvent
        if (handler != null) {
            handler.post {
                val currentRetryEvent = retryEvent
                try {
                    if (currentRetryEvent != null && eventQueue != null) {
                        val map = HashMap<String, String>()
                        val sendType = currentRetryEvent!!.optString("sendType")
                        map["sendType"] = sendType
                        val url = currentRetryEvent!!.optString("url")
                        map["url"] = url
                        val uniqueId = currentRetryEvent!!.optString("uniqueId")
                        if (!uniqueId.isNullOrBlank()) {
                            map["uniqueId"] = uniqueId
                        }
                        var obj: JSONObject? = JSONObject(currentRetryEvent!!.optString("pramString", ""))
                        if ("POST" == sendType && !obj!!.toString().isBlank()) {
                            val now = System.currentTimeMillis()
                            obj.put("sdk_time", now / 1000)
                            obj.put("sdk_time_ms", now)
                            val event = JSONObject()
                            event.put("type", "info")
                            val ext = JSONObject()
                            ext.put("information_type", "resend_event")
                            val information = JSONArray()
                            information.put(JSONObject().put("key", "resend_event_count").put("value", count.toString()))
                            ext.put("information", information)
                            event.put("ext", ext)
                            obj.put("event", event)
                            map["pramString"] = obj.toString()
                        }
                        val interval = currentEvent?.optString(
                            "retry_interval",
                            "-1"
                        )?.toLong() ?: -1L
                        map["bodyCompression"] = getBodyCompression().toString()
                        map["retry_interval"] = interval.toString()
                        eventQueue!!.add(JSONObject(map))
                        GlossomAdsEventTracker.runSendEventTask()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Copies the failed current record into the retry queue with its error reason, failed_time in
     * seconds and next_retry_time in milliseconds, then restarts the retry task.
     */
    private fun setRetryEvent(errorReason: String?, retryInterval: Long) {

        val handler = GlossomAdsEventTracker.getHandler()
        // Captured now because the caller runs finishCurrentEvent immediately, which clears
        // currentEvent before this post executes.
        val event = currentEvent
        val bodyCompression = getBodyCompression()
        if (handler != null) {
            handler.post {
                try {
                    if (event != null && retryQueue != null) {
                        val map = HashMap<String, String>()
                        val sendType = event.optString("sendType")
                        map["sendType"] = sendType
                        val url = event.optString("url")
                        map["url"] = url
                        val uniqueId = event.optString("uniqueId")
                        if (!uniqueId.isNullOrBlank()) {
                            map["uniqueId"] = uniqueId
                        }
                        val pramString = event.optString("pramString")
                        if ("POST" == sendType && !pramString.isNullOrBlank()) {
                            map["pramString"] = pramString
                        }
                        map["bodyCompression"] = bodyCompression.toString()
                        map["retry_interval"] = retryInterval.toString()
                        map["last_error_reason"] = errorReason ?: ""
                        map["failed_time"] = (System.currentTimeMillis() / 1000).toString()
                        // E.g. interval 60000 and now 5000000 ms gives failed_time 5000 and
                        // next_retry_time 5060000.
                        map["next_retry_time"] = (System.currentTimeMillis() + retryInterval).toString()
                        retryQueue!!.add(JSONObject(map))
                        scheduleRetryTask()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Replaces all replacements with the given map; a null argument, or a call before initialize,
     * changes nothing.
     */
    fun setReplaceParam(replaceParam: HashMap<String, String>?) {
        if (replaceParam != null) {
            if (replaceParams != null) {
                replaceParams!!.clear()
            }
            if (replaceParams != null) {
                replaceParams!!.putAll(replaceParam)
            }
        }
    }

    /**
     * Reason stored on a retry-queue record by setRetryEvent, not the in-memory lastErrorReason
     * field; empty when absent.
     */
    fun getLastErrorReason(): String {
        var lastErrorReason = ""
        try {
            if (currentEvent != null) {
                lastErrorReason = currentEvent!!.optString("last_error_reason", "")
            }
        } catch (e: Exception) {
        }

        return lastErrorReason
    }

    fun removeReplaceParam(key: String?) {
        if (replaceParams != null) {
            replaceParams!!.remove(key)
        }
    }

    /**
     * Drains the discarded queue on the handler thread, forwarding each record's application_log
     * array with its id and sdk_time_ms (now when missing) to AdfurikunEventSender. Records are
     * polled, so they leave the queue as they are read; the lock only covers posting the work.
     */
    @Synchronized
    fun sendDiscardedEvent(getInfo: GetInfo) {
        val handler = GlossomAdsEventTracker.getHandler()
        if (handler != null) handler.post {
            try {
                if (discardedQueue != null && discardedQueue!!.size > 0) {
                    AdfurikunEventSender.mLatestGetInfo = getInfo
                    var obj: JSONObject? = discardedQueue!!.poll()
                    while (obj != null) {
                        val jsonObj =
                            JSONObject(obj.optString("pramString", ""))
                        if (!jsonObj.toString().isNullOrBlank()) {
                            val id = jsonObj.optString("id", "")
                            val time = jsonObj.optLong("sdk_time_ms", System.currentTimeMillis())
                            val event = jsonObj.optJSONArray("application_log")
                            if (event != null) {
                                AdfurikunEventSender.sendEvent(event, id, time)
                            }
                        }
                        obj = discardedQueue!!.poll()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sending is blocked while paused or while GlossomAdsUtils reports no connection.
     */
    fun isSendBlocked(): Boolean {
        return state == TrackerStat.PAUSE || !GlossomAdsUtils.isConnected(AdfurikunSdk.appContext)
    }

    /**
     * failed_time of the current record in seconds; -1 when it is absent or unparsable, or when
     * there is no current record and the null access is caught.
     */
    fun getFailedTime(): Int {
        try {
            val time = currentEvent!!.optString("failed_time", "-1")
            return if (!time.isNullOrBlank()) {
                java.lang.Integer.parseInt(time)
            } else {
                -1
            }
        } catch (e: Exception) {
            return -1
        }

    }

    /**
     * Persisted attempt count for the current record, 0 when unset; it survives restarts and
     * finishCurrentEvent resets it.
     */
    fun getRetryCount(): Int {
        return GlossomAdsPreferencesUtil.getInt(AdfurikunSdk.appContext, "GlossomAdsLibrary", "eventRetry",
            0)
    }

    /**
     * Compression setting stored on the current record; 0 when absent or unparsable.
     */
    fun getBodyCompression(): Int {
        try {
            val compress = currentEvent!!.optString("bodyCompression", "0")
            return if (!compress.isNullOrBlank()) {
                java.lang.Integer.parseInt(compress)
            } else {
                0
            }
        } catch (e: Exception) {
            return 0
        }

    }

    /**
     * id field of the current record's JSON body; empty when the body is blank or not a JSON
     * object.
     */
    fun getEventId(): String? {
        if (eventParams.isNullOrBlank()) {
            return ""
        }
        try {
            val obj = JSONObject(eventParams!!)
            return obj.optString("id", "")
        } catch (e: JSONException) {
            return ""
        }

    }

    /**
     * retry_interval of the current record in milliseconds; -1 when it is missing or unparsable or
     * there is no record. Only values above 0 select the retry queue.
     */
    val retryInterval: Long
        get() {
            try {
                val interval = currentEvent!!.optString("retry_interval", "-1")
                return if (!interval.isNullOrBlank()) {
                    interval.toLong()
                } else {
                    -1
                }
            } catch (e: Exception) {
                return -1
            }

        }

    /**
     * These read the current record's fields: null when there is no record, empty when the key is
     * missing.
     */
    val uniqueId: String?
        get() {
            return currentEvent?.optString("uniqueId", "")
        }

    val eventUrl: String?
        get() {
            return currentEvent?.optString("url", "")
        }

    val eventSendType: String?
        get() {
            return currentEvent?.optString("sendType", "")
        }

    val eventParams: String?
        get() {
            return currentEvent?.optString("pramString", "")
        }

    /**
     * Stores eventInfo as the pramString of a new discarded-queue record; sendDiscardedEvent later
     * parses it as JSON.
     */
    fun addDiscardedEvent(eventInfo: String) {
        val handler = GlossomAdsEventTracker.getHandler()
        if (handler != null) handler.post {
            try {
                if (discardedQueue != null) {
                    val map = HashMap<String, String>()
                    map.put("pramString", eventInfo)
                    discardedQueue!!.add(JSONObject(map))
                }
            } catch (e: Exception) {
            }
        }
    }
}
