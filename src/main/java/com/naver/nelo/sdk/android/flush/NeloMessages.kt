/*
 * Buffers log records in persistent storage and sends them to the Nelo server from one background
 * HandlerThread. Callers pass logs to enqueueEventMessage, which writes them to StorageAdapter and
 * then either asks for an immediate flush or schedules a delayed one. Both kinds of request become
 * Messages on the Worker's handler, which runs sendData or sendCrash on the worker thread. Each
 * send pass reads chunks for each queue from storage and posts them with HttpRequestUtils. The
 * outcome of each post decides whether the chunk is passed over and the next one read.
 * flushCrashSync lets the main process block while the worker sends crash records, using flushLock
 * and flushCondition, and other processes broadcast a flush request instead.
 */
package com.naver.nelo.sdk.android.flush

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.TrackingConsent
import com.naver.nelo.sdk.android.buffer.StorageAdapter
import com.naver.nelo.sdk.android.config.NeloConfig
import com.naver.nelo.sdk.android.crash.ActivityDetector
import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.InvalidDataException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.HttpRequestUtils
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A singleton class controlling the Nelo network traffic as well as the persistent storage of log lines.
 */
@SuppressLint("StaticFieldLeak")
object NeloMessages : NetworkChangeReceiver.OnNetworkChangeListener {

    /**
     * It is used for crash flush. In the case of crash processing, several branching statements are required. For details, refer to the enqueueEventMessage method.
     */
    var crashFlushPending = false

    /**
     * Alternative for Android.getAppContext()
     */
    private val appContext = AppLogger.getContext()

    /**
     * HandlerThread for processing flush task
     */
    private val worker = Worker()

    /**
     * Storage Adapter, with database, we store logs and communication until they can be sent
     */
    private val storage = StorageAdapter

    /**
     * Pairs with flushCondition to hand off between flushCrashSync, which waits, and the worker's
     * FLUSH_QUEUE_CRASH branch, which takes the same lock, sends crash records and then signals.
     */
    private val flushLock = ReentrantLock()
    private val flushCondition = flushLock.newCondition()

    /**
     * Immediately send all data (There are crash log and nomnal log) currently cached to the Nelo server.
     * Sending a flush request message to Worker.
     */
    fun requestFlushQueue() {
        // Worker.dispatch drops this message if a FLUSH_QUEUE is already queued, so repeated calls
        // made before the worker runs lead to a single pass of sendData.
        worker.dispatch(Message.obtain().apply {
            this.what = Worker.FLUSH_QUEUE
        })
    }

    /**
     * Sends crash records before the process goes away. Outside the main process, sendCrash
     * returns early, so this method broadcasts a flush request instead. In the main process it
     * blocks the caller until the worker signals or two seconds pass.
     */
    @Suppress("UNUSED_EXPRESSION")
    fun flushCrashSync() {

        if (!AppInfoUtils.isMainProcess(appContext)) {
            // Sub process
            val intent = Intent()
            // The broadcast carries this action and FLUSH_QUEUE in the MSG extra, and
            // lastFlushTime is stamped right after it is sent.
            intent.action = "com.naver.nelo.sdk.android.flush"
            intent.putExtra("MSG", Worker.FLUSH_QUEUE)
            appContext.sendBroadcast(intent)
            FlushBroadcastReceiver.lastFlushTime = System.currentTimeMillis()
        } else {
            // Main process
            // Flush synchronously
            flushLock.withLock {
                // Dispatching while holding flushLock matters. The worker's FLUSH_QUEUE_CRASH
                // branch needs the same lock, so it cannot send and signal until await below has
                // released it, and the signal cannot arrive before this thread is waiting.
                worker.dispatch(Message.obtain().apply {
                    this.what = Worker.FLUSH_QUEUE_CRASH
                })

                val start = System.currentTimeMillis()
                // await releases flushLock while it waits and takes it back before returning. Its
                // result is ignored, so a signal and a timeout both continue to the duration log.
                // For example, if the worker finishes after 350 ms the logged duration is about
                // 350, and without a signal it is about 2000.
                flushCondition.await(2000, TimeUnit.MILLISECONDS)
                val duration = System.currentTimeMillis() - start
                RuntimeUtils.logger.logInfo("Sending crash for duration: $duration")
            }
        }
    }

    /**
     * Schedule a delayed flush.
     * Nothing is scheduled while a flush or a delayed flush is already pending.
     */
    fun scheduleFlushDelay() {
        // The delay is read from NeloConfig.flushIntervalMillis on each call. The check and the
        // send happen under handlerLock, the same lock dispatch uses, so another thread's dispatch
        // cannot come between the pending-message test and the enqueue.
        val message = Message.obtain()
        message.what = Worker.MSG_FLUSH_DELAY
        val waitTime = NeloConfig.flushIntervalMillis
        synchronized(worker.handlerLock) {
            if (worker.handler == null) {
                RuntimeUtils.logger.warn("NeloMessages Dead worker dropping a message: ${message.what}")
            } else {
                // A queued FLUSH_QUEUE or MSG_FLUSH_DELAY already leads to sendData, so no second
                // delayed message is added. The existing timer is not reset, so a log enqueued
                // late goes out when the earlier timer fires.
                if (!worker.handler.hasMessages(Worker.FLUSH_QUEUE) &&
                    !worker.handler.hasMessages(Worker.MSG_FLUSH_DELAY)
                ) {
                    worker.handler.sendMessageDelayed(message, waitTime)
                }
            }
        }
    }

    /**
     * Returns true only when there is an active network whose capabilities include
     * NET_CAPABILITY_INTERNET. A null context, no active network or null capabilities all give
     * false.
     */
    private fun isNetworkAvailable(): Boolean {
        var result = false
        val context: Context? = appContext
        if (context == null) {
            RuntimeUtils.logger.warn("NetworkUtil,isConnectedByNetworkCapabilities :  context is null ")
        } else {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.activeNetwork?.let {
                val capabilities = connectivityManager.getNetworkCapabilities(it)
                result = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            }
        }

        return result
    }

    /**
     * Runs on first access to NeloMessages. It registers for connectivity callbacks and arms the
     * first delayed flush, so whatever storage already holds is tried without waiting for a new
     * log.
     */
    init {
        NetworkChangeReceiver.listeners.add(this)
        scheduleFlushDelay()
    }

    /**
     * interface method by NetworkChangeReceiver OnNetworkChangeListener
     */
    override fun onConnected() {
        // Regaining connectivity arms a delayed flush, not an immediate one, and
        // scheduleFlushDelay skips it if a flush is already queued.
        scheduleFlushDelay()
    }

    /**
     * Queue a nelo message
     * @param log
     * [log] to be queued
     */
    fun enqueueEventMessage(log: Log) {
        // Any Throwable from the checks, the size calculation or storage is logged and swallowed,
        // so enqueueing never passes an error on to the caller.
        try {
            // Logs are dropped when consent is NOT_GRANTED, except while
            // ActivityDetector.crashDialogShown is set. Any other consent value lets logs be
            // stored, although sendData and sendCrash only transmit under GRANTED.
            if (NeloConfig.trackingConsent == TrackingConsent.NOT_GRANTED && !ActivityDetector.crashDialogShown) {
                RuntimeUtils.logger.logInfo("enqueueEventMessage, trackingConsent = ${NeloConfig.trackingConsent}")
                return
            }

            // The limit 524288 is 512 × 1024 of whatever log.getSize measures. A log of size
            // 524289 is rejected and not stored, while one of exactly 524288 is kept.
            val size = log.getSize()
            // Items larger than 512KB are not stored
            if (size > 524288) {
                RuntimeUtils.logger.warn(
                    "Can't write data with size $size "
                    + "(max item size is 524288)"
                )
                return
            }

            // Holding the storage monitor makes the insert and the flush decision atomic with
            // respect to the worker's reads, which synchronize on the same object.
            synchronized(storage) {
                val result = storage.insert(log)
                RuntimeUtils.logger.logInfo("enqueueEventMessage insert result: $result")
                if (result < 0) {
                    RuntimeUtils.logger.warn("Failed to enqueue the event $result")
                } // TODO: If log fails to save, should we report it to our Nelo Server somehow?
                // Three cases flush now: the insert returned -2, the returned value reached
                // NeloConfig.maxBufferSize, or a crash flush was flagged. For example, with a
                // limit of 100, a return of 100 flushes now and a return of 99 schedules a delayed
                // flush.
                if (result == -2 || result >= NeloConfig.maxBufferSize || crashFlushPending) {
                    requestFlushQueue()
                    // In a secondary process the local worker's sendData stops at its main-process
                    // check, so FlushBroadcastReceiver is also asked to flush. This happens on
                    // both branches.
                    if (!AppInfoUtils.isMainProcess(appContext)) {
                        FlushBroadcastReceiver.requestFlush()
                    }
                    // crashFlushPending is used up by this one immediate flush, and later logs go
                    // back to the delayed path until something sets it again.
                    crashFlushPending = false
                } else {
                    scheduleFlushDelay()
                    if (!AppInfoUtils.isMainProcess(appContext)) {
                        FlushBroadcastReceiver.requestFlush()
                    }
                }
            }
        } catch (ex: Throwable) {
            RuntimeUtils.logger.logInfo("NeloMessages,"+" enqueueEventMessage"+" error:$ex")
        }
    }

    /**
     * Sends only CRASH-type records. sendData calls it before the normal queues, and the
     * FLUSH_QUEUE_CRASH message calls it directly. The consent, network and main-process checks
     * return without touching storage.
     */
    private fun sendCrash() {
        try {
            if (NeloConfig.trackingConsent != TrackingConsent.GRANTED) {
                RuntimeUtils.logger.logInfo("sendCrash, trackingConsent = ${NeloConfig.trackingConsent}")
                return
            }
            if (!isNetworkAvailable()) {
                RuntimeUtils.logger.warn("sendCrash, Network not Available")
                return
            }

            if (!AppInfoUtils.isMainProcess(appContext)) {
                RuntimeUtils.logger.warn("sendCrash, not in Main process")
                return
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("NeloMessages, sendCrash checking failed", e)
        }

        // Queue ids are read from storage filtered by the CRASH type. Each id is passed to
        // postRequest as the request target, so records are sent in groups per destination.
        val queueIds = synchronized(storage) {
            storage.queueIds(LogType.CRASH.value)
        }

        // Each queue is drained chunk by chunk. remaining starts positive, each read takes at most
        // Constants.MAX_FLUSH_COUNT_CRASH records, and the loop goes on only while remainingCount
        // returns a value above zero.
        queueIds.forEach { queueId ->
            var remaining = 100
            while (remaining > 0) {
                val dataStrings = synchronized(storage) {
                    storage.generateDataString(queueId, LogType.CRASH.value, Constants.MAX_FLUSH_COUNT_CRASH)
                }

                // With no chunk for this queue, the queue is finished and the next queue id is
                // taken.
                if (dataStrings == null) {
                    RuntimeUtils.logger.logInfo("NeloMessages,"+" sendCrash"+" generateDataString result is null, url = $queueId")
                    break
                }
                // Resetting remaining here makes every path that does not call remainingCount end
                // the loop. Only the branches that pass over the chunk set a new count.
                remaining = 0 // if we don't set remaining value, we'll enter infinite loop

                // Element 0 is the id of the last record in the chunk, which remainingCount uses
                // as its boundary. Element 1 is the request body.
                val lastId = dataStrings[0]
                val logString = dataStrings[1].toString()
                RuntimeUtils.logger.logInfo("NeloMessages,"+" sendCrash")
                var errMessage: String? = null
                var httpErrMessage: String? = null
                var exception: Exception? = null
                var connectErrorException: ConnectErrorException? = null
                var throwable: Throwable? = null
                var callContinue = true
                // Outcome codes used below are 0 sent, 1 invalid data, 2 server response error, 3
                // connection error, 4 other Exception and 5 other Throwable. callContinue starts
                // true and says whether the chunk may be passed over.
                var result = 0
                try {
                    HttpRequestUtils.postRequest(queueId, logString)
                    result = 0
                } catch (e: ConnectErrorException) {
                    connectErrorException = e
                    result = 3
                    // A connection error keeps the chunk and stops this queue's loop, because
                    // remaining stays 0. The next flush tries the chunk again.
                    callContinue = false
                } catch (e: InvalidDataException) {
                    // InvalidDataException
                    // delete invalid chunk
                    errMessage = "Invalid data: ${e.message}"
                    // Invalid data is not retried. It falls to the else branch, which passes the
                    // chunk boundary to remainingCount so the queue moves on.
                    result = 1
                    callContinue = true
                } catch (e: ResponseErrorException) {
                    // 403 Forbidden and 5xx server errors keep the data for a later attempt
                    // Other response errors drop the sent chunk
                    callContinue = e.errorCode != 403 && e.errorCode !in 500..599
                    // For example, errorCode 404 leaves callContinue true and the chunk is passed
                    // over. Codes 403 and 503 set it false, so the chunk stays stored and this
                    // queue stops.
                    httpErrMessage = "ResponseErrorException: ${e.message}"
                    result = 2
                } catch (e: Exception) {
                    exception = e
                    result = 4
                    callContinue = false
                } catch (th: Throwable) {
                    // callContinue keeps its initial true here, so branch 5 still moves past the
                    // chunk before rethrowing.
                    throwable = th
                    result = 5
                }
                // Builds the log text for codes 3 and 4. If building it throws, the outcome
                // becomes 5 with callContinue already false, so the chunk is kept and the
                // throwable is rethrown.
                when (result) {
                    3, 4 -> {
                        try {
                            errMessage = if (result == 3) {
                                "Connection error: ${connectErrorException?.message}"
                            } else {
                                "Exception: ${exception?.message}"
                            }
                        } catch (th: Throwable) {
                            throwable = th
                            result = 5
                        }
                    }
                }

                when (result) {
                    0 -> {
                        RuntimeUtils.logger.logInfo("NeloMessages,"+" sendCrash"+" Events being flushing. [lastId = $lastId, url = $queueId]")
                        // On success remainingCount receives lastId, and its return decides
                        // whether the while loop reads another chunk for this queue.
                        remaining = storage.remainingCount(lastId, queueId, LogType.CRASH.value)
                        RuntimeUtils.logger.logInfo("NeloMessages,"+"sendCrash"+" Events flushed. [left = $remaining, url = $queueId]")
                    }
                    3, 4 -> {
                        if (!TextUtils.isEmpty(errMessage)) {
                            RuntimeUtils.logger.warn("NeloMessages, sendCrash $errMessage. [lastId = $lastId, url = $queueId]")
                        }
                    }
                    2 -> {
                        if (!TextUtils.isEmpty(httpErrMessage)) {
                            RuntimeUtils.logger.warn("NeloMessages, sendCrash $httpErrMessage. [lastId = $lastId, url = $queueId]")
                        }
                        if (callContinue) {
                            RuntimeUtils.logger.logInfo("NeloMessages,"+" sendCrash"+" Events being flushing. [lastId = $lastId, url = $queueId]")
                            remaining = storage.remainingCount(lastId, queueId, LogType.CRASH.value)
                            RuntimeUtils.logger.logInfo("NeloMessages,"+"sendCrash"+" Events flushed. [left = $remaining, url = $queueId]")
                        }
                    }
                    5 -> {
                        if (callContinue) {
                            RuntimeUtils.logger.logInfo("NeloMessages,"+" sendCrash"+" Events being flushing. [lastId = $lastId, url = $queueId]")
                            remaining = storage.remainingCount(lastId, queueId, LogType.CRASH.value)
                            RuntimeUtils.logger.logInfo("NeloMessages,"+"sendCrash"+" Events flushed. [left = $remaining, url = $queueId]")
                        }
                        // The rethrow leaves sendCrash and skips the remaining queues, and the
                        // handler's catch logs it.
                        throw throwable!!
                    }
                    else -> {
                        if (!TextUtils.isEmpty(errMessage)) {
                            RuntimeUtils.logger.warn("NeloMessages, sendCrash $errMessage. [lastId = $lastId, url = $queueId]")
                        }
                        // InvalidDataException - all data must be wiped up to wherever we got to
                        RuntimeUtils.logger.logInfo("NeloMessages,"+" sendCrash"+" Events being flushing. [lastId = $lastId, url = $queueId]")
                        remaining = storage.remainingCount(lastId, queueId, LogType.CRASH.value)
                        RuntimeUtils.logger.logInfo("NeloMessages,"+"sendCrash"+" Events flushed. [left = $remaining, url = $queueId]")
                    }
                }
            }
        }
    }

    /**
     * Send all stored data to the Nelo server, and delete the data that was successfully transmitted.
     * sendData method is only running on worker thread.
     */
    private fun sendData() {
        // The age-based deletes run on every pass, even when the consent, network or process
        // checks then stop the send. They remove crash records older than
        // NeloConfig.retentionMillis and normal records older than NeloConfig.dayMillis.
        try {
            StorageAdapter.deleteOlderThan(LogType.CRASH.value , System.currentTimeMillis() - NeloConfig.retentionMillis)
            StorageAdapter.deleteOlderThan(LogType.NORMAL.value , System.currentTimeMillis() - NeloConfig.dayMillis)
            if (NeloConfig.trackingConsent != TrackingConsent.GRANTED) {
                RuntimeUtils.logger.logInfo("sendData, trackingConsent = ${NeloConfig.trackingConsent}")
                return
            }
            if (!isNetworkAvailable()) {
                RuntimeUtils.logger.warn("sendData, Network not Available")
                return
            }

            if (!AppInfoUtils.isMainProcess(appContext)) {
                RuntimeUtils.logger.warn("sendData, not in Main process")
                return
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("NeloMessages, sendData checking failed", e)
        }

        // Crash records are sent before normal ones. A Throwable rethrown by sendCrash ends this
        // pass before any normal queue is read.
        sendCrash()

        // A null type filter is passed, so these queue ids are not limited to one LogType.
        // generateDataString below also gets no explicit chunk size.
        val queueIds = synchronized(storage) {
            storage.queueIds(null)
        }

        queueIds.forEach { queueId ->
            var remaining = 100
            // Uses the same chunk loop and outcome handling as sendCrash, without the crash chunk
            // limit. Success, invalid data and response errors other than 403 and 5xx pass the
            // chunk boundary to remainingCount. Connection errors, other exceptions, 403 and 5xx
            // keep the chunk and end this queue's loop.
            while (remaining > 0) {
                val dataStrings = synchronized(storage) {
                    storage.generateDataString(queueId, null)
                }
                if (dataStrings == null) {
                    RuntimeUtils.logger.logInfo("NeloMessages,"+" generateDataString result is null, url = $queueId")
                    break
                }
                remaining = 0 // if we don't set remaining value, we'll enter infinite loop

                val lastId = dataStrings[0]
                val logString = dataStrings[1].toString()
                RuntimeUtils.logger.logInfo("NeloMessages,"+" sendData")
                var errMessage: String? = null
                var httpErrMessage: String? = null
                var exception: Exception? = null
                var connectErrorException: ConnectErrorException? = null
                var throwable: Throwable? = null
                var callContinue = true
                var result = 0
                try {
                    HttpRequestUtils.postRequest(queueId, logString)
                    result = 0
                } catch (e: ConnectErrorException) {
                    connectErrorException = e
                    result = 3
                    callContinue = false
                } catch (e: InvalidDataException) {
                    // InvalidDataException
                    // delete invalid chunk
                    errMessage = "Invalid data: ${e.message}"
                    result = 1
                    callContinue = true
                } catch (e: ResponseErrorException) {
                    // 403 Forbidden and 5xx server errors keep the data for a later attempt
                    // Other response errors drop the sent chunk
                    callContinue = (e.errorCode != 403) && (e.errorCode !in 500..599)
                    httpErrMessage = "ResponseErrorException: ${e.message}"
                    result = 2
                } catch (e: Exception) {
                    exception = e
                    result = 4
                    callContinue = false
                } catch (th: Throwable) {
                    throwable = th
                    result = 5
                }
                when (result) {
                    3, 4 -> {
                        try {
                            errMessage = if (result == 3) {
                                "Connection error: ${connectErrorException?.message}"
                            } else {
                                "Exception: ${exception?.message}"
                            }
                        } catch (th: Throwable) {
                            throwable = th
                            result = 5
                        }
                    }
                }

                when (result) {
                    0 -> {
                        RuntimeUtils.logger.logInfo("NeloMessages,"+" sendData Events being flushing. [lastId = $lastId, url = $queueId]")
                        remaining = storage.remainingCount(lastId, queueId, null)
                        RuntimeUtils.logger.logInfo("NeloMessages,"+" sendData Events flushed. [left = $remaining, url = $queueId]")
                    }
                    3, 4 -> {
                        if (!TextUtils.isEmpty(errMessage)) {
                            RuntimeUtils.logger.warn("NeloMessages, sendData $errMessage. [lastId = $lastId, url = $queueId]")
                        }
                    }
                    2 -> {
                        if (!TextUtils.isEmpty(httpErrMessage)) {
                            RuntimeUtils.logger.warn("NeloMessages, sendData $httpErrMessage. [lastId = $lastId, url = $queueId]")
                        }
                        if (callContinue) {
                            RuntimeUtils.logger.logInfo("NeloMessages,"+" sendData Events being flushing. [lastId = $lastId, url = $queueId]")
                            remaining = storage.remainingCount(lastId, queueId, null)
                            RuntimeUtils.logger.logInfo("NeloMessages,"+" sendData Events flushed. [left = $remaining, url = $queueId]")
                        }
                    }
                    5 -> {
                        if (callContinue) {
                            RuntimeUtils.logger.logInfo("NeloMessages,"+" sendData Events being flushing. [lastId = $lastId, url = $queueId]")
                            remaining = storage.remainingCount(lastId, queueId, null)
                            RuntimeUtils.logger.logInfo("NeloMessages,"+" sendData Events flushed. [left = $remaining, url = $queueId]")
                        }
                        // Ends sendData, and the handler's catch logs the throwable. Later queues
                        // wait for the next flush.
                        throw throwable!!
                    }
                    else -> {
                        if (!TextUtils.isEmpty(errMessage)) {
                            RuntimeUtils.logger.warn("NeloMessages, sendData $errMessage. [lastId = $lastId, url = $queueId]")
                        }
                        // InvalidDataException - all data must be wiped up to wherever we got to
                        RuntimeUtils.logger.logInfo("NeloMessages,"+" sendData Events being flushing. [lastId = $lastId, url = $queueId]")
                        remaining = storage.remainingCount(lastId, queueId, null)
                        RuntimeUtils.logger.logInfo("NeloMessages,"+" sendData Events flushed. [left = $remaining, url = $queueId]")
                    }
                }
            }
        }
    }

    /**
     * A single background thread with its own Looper, so flush messages run here one at a time and
     * sendData and sendCrash do not overlap within this process.
     */
    class Worker : HandlerThread("Nelo.FlushWorkerThread", 1) {
        /**
         * Guards handler use in dispatch and scheduleFlushDelay so that the hasMessages test and
         * the send happen together.
         */
        val handlerLock = Any()

        val handler: Handler?

        init {
            // start must run before looper is read. The getter waits until the new thread has
            // prepared its Looper, and it returns null if the thread was never started.
            start()
            val runnerLooper = this.looper!!
            handler = NeloMessageHandler(runnerLooper)
        }

        /**
         * Posts msg unless a message with the same what is already queued. A duplicate request is
         * dropped, not merged.
         */
        fun dispatch(msg: Message) {
            synchronized(handlerLock) {
                if (handler == null) {
                    RuntimeUtils.logger.warn("NeloMessages Dead worker dropping a message: ${msg.what}")
                } else {
                    if (!handler.hasMessages(msg.what)) {
                        handler.sendMessage(msg)
                    }
                }
            }
        }

        /**
         * These are the what codes handled by NeloMessageHandler. FLUSH_QUEUE and MSG_FLUSH_DELAY
         * both lead to sendData and differ only in when they are delivered and how duplicates are
         * checked.
         */
        companion object {
            // Message types for the messages that we pass to the worker thread.
            const val FLUSH_QUEUE = 3
            const val MSG_DELETE_ALL = 4
            const val MSG_FLUSH_DELAY = 5
            const val FLUSH_QUEUE_CRASH = 6
        }

        inner class NeloMessageHandler(looper: Looper) : Handler(looper) {
            override fun handleMessage(msg: Message) {
                try {
                    when (msg.what) {
                        FLUSH_QUEUE -> {
                            RuntimeUtils.logger.logInfo("handling msg (FLUSH_QUEUE)")
                            sendData()
                        }
                        // Holds flushLock while sending, so flushCrashSync, which dispatched this
                        // message under the same lock, stays parked in await until signalAll wakes
                        // it.
                        FLUSH_QUEUE_CRASH -> {
                            flushLock.withLock {
                                RuntimeUtils.logger.logInfo("handling msg (FLUSH_QUEUE_CRASH)")
                                sendCrash()

                                RuntimeUtils.logger.logInfo("ready to signal all")
                                flushCondition.signalAll()
                            }
                        }
                        MSG_FLUSH_DELAY -> {
                            RuntimeUtils.logger.logInfo("handling msg (MSG_FLUSH_DELAY)")
                            sendData()
                        }
                        // Removes every row of the storage table under the storage monitor. A
                        // database error is logged and the worker carries on.
                        MSG_DELETE_ALL -> {
                            RuntimeUtils.logger.logInfo("handling msg (MSG_DELETE_ALL)")
                            synchronized(storage) {
                                try {
                                    StorageAdapter.database.delete(StorageAdapter.tableName, null, null)
                                } catch (e: Exception) {
                                    RuntimeUtils.logger.warn("deleteAllEvents error", e)
                                }
                            }
                        }
                        else -> throw Exception("Unexpected message received by worker: $msg")
                    }
                } catch (t: Throwable) {
                    // Catches everything, including unknown what codes and throwables rethrown by
                    // the send loops, so the worker thread and its Looper keep running for later
                    // messages.
                    RuntimeUtils.logger.warn("NeloMessages"+" Worker threw an exception", t)
                }
            }
        }
    }
}
