/*
 * Runs queued transcoding jobs one at a time on a single background thread. Two monitors are used.
 * The worker instance guards queue, currentInfo and workerThread, and onTransact takes it too. The
 * lock object guards finished, the flag the worker thread waits on until the listener reports an
 * outcome. For each job the thread asks the job's callback for its settings and type, starts
 * transcoding through transcoderHolder, and blocks until onComplete or onError sets finished. When
 * the queue is empty, the thread clears workerThread, stops the service and exits.
 */
package com.linecorp.multimedia.transcoding

import android.os.RemoteException
import com.linecorp.multimedia.transcoding.exception.TranscodingStatusCode
import com.linecorp.multimedia.transcoding.info.MediaCodecInfo
import com.linecorp.multimedia.transcoding.info.TranscodingInfo
import com.linecorp.multimedia.transcoding.lib.cruiser.exception.NotNeedToTranscodeException
import com.linecorp.recorder.core.exceptions.TranscodingCancelException
import com.linecorp.recorder.core.exceptions.TranscodingTimeoutException
import java.util.LinkedList

/**
 * The listener is expected to be a VideoTranscodingServiceListener. It is cast to one when the
 * queue empties.
 */
class TranscodingWorker(service: VideoTranscodingService, val listener: OnCompleteWorkingListener?) {
    /**
     * Non-null while a worker thread is running. Read and written only under this worker's
     * monitor.
     */
    var workerThread: WorkerThread? = null


    /**
     * Pending jobs in FIFO order, guarded by this worker's monitor.
     */
    val queue: LinkedList<TranscodingInfo> = LinkedList()
    /**
     * The job being transcoded. onTransact compares it for cancellation. Cleared whenever a job
     * ends, is skipped, or is cancelled.
     */
    var currentInfo: TranscodingInfo? = null
    /**
     * Guards finished and carries the wait/notify handshake between the worker thread and the
     * listener callbacks.
     */
    val lock = Object()
    private var finished = false

    /**
     * One holder is reused for every job, so its future and transcoder fields refer to the most
     * recently started engine.
     */
    val transcoderHolder: MediaCodecTranscoderHolder = MediaCodecTranscoderHolder()

    /**
     * Has no members. It serves only as the type of the listener argument.
     */
    interface OnCompleteWorkingListener

    inner class WorkerThread : Thread() {
        override fun run() {
            while (true) {
                var item: TranscodingInfo
                // Polling and claiming the next job happen under the same monitor that onTransact
                // uses. Exiting on an empty queue sets workerThread to null in that same step, so
                // a job added afterwards starts a new thread.
                synchronized(this@TranscodingWorker) {
                    val item2 = queue.poll()
                    if (item2 != null) {
                        currentInfo = item2
                        item = item2
                    } else {
                        workerThread = null
                        listener?.let {
                            (it as VideoTranscodingServiceListener).service.stopSelf()
                        }
                        return
                    }
                }
                try {
                    // The callback supplies both the media settings and the engine type. A
                    // RemoteException from it skips the job.
                    val mediaCodecInfo = MediaCodecInfo.fromMap(item.callback!!.getResultMap())
                    val state = item.callback!!.getState()
                    // Any state other than MEDIA_CODEC or CRUISER is skipped.
                    if (state == VideoTranscodingType.MEDIA_CODEC.ordinal || state == VideoTranscodingType.CRUISER.ordinal) {
                        item.callback?.let {
                            // finished is reset before the transcoder starts. A listener that
                            // signals quickly on another thread cannot then be overwritten, and
                            // its notify is not lost.
                            synchronized(lock) { finished = false }
                            transcoderHolder.startTranscoding(it.getState(), item, mediaCodecInfo, MediaCodecTranscoderListenerImpl(item, mediaCodecInfo))

                            synchronized(lock) {
                                try {
                                    // The loop rechecks finished, which covers a notify that came
                                    // before this wait and any spurious wakeup. An interrupt ends
                                    // the wait and moves on to the next job.
                                    while (!finished) {
                                        lock.wait()
                                    }
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    } else {
                        // Skipped jobs are cleared and the loop continues without any callback
                        // being invoked.
                        synchronized(this@TranscodingWorker) {
                            currentInfo = null
                        }
                        continue
                    }
                } catch (e2: RemoteException) {
                }
                // Runs after the job's outcome was signalled, after an interrupted wait, or after
                // a RemoteException.
                synchronized(this@TranscodingWorker) {
                    currentInfo = null
                }
            }
        }
    }

    /**
     * Turns engine events into calls on the job's callback and wakes the worker thread when the
     * job ends.
     */
    inner class MediaCodecTranscoderListenerImpl(val info: TranscodingInfo, val mediaInfo: MediaCodecInfo) : MediaCodecTrancoderListener {
        override fun onProgress(current: Long, total: Long) {
            // Converts the counts to a whole percentage. For example, current 30 and total 120
            // gives 25. If total is 0, the division gives NaN or Infinity, which toInt turns into
            // 0 or Int.MAX_VALUE.
            val progress = (current.toDouble() / total.toDouble() * 100.0).toInt()
            info.callback?.let {
                try {
                    it.onProgress(progress)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }

            }
        }

        override fun onError(e: Throwable) {
            // Timeouts and cancellations are never retried.
            if (e !is TranscodingTimeoutException && e !is TranscodingCancelException) {
                // retry once when a trim range is set
                if (mediaInfo.startTimeUs >= 0 && mediaInfo.endTimeUs > 0 && mediaInfo.retryCnt == 0) {
                    // retryCnt becomes 1, so a second failure of the same job falls through to the
                    // failure report.
                    ++mediaInfo.retryCnt
                    info.callback?.let {
                        try {
                            // The retry reuses this listener and returns without setting finished.
                            // The worker thread therefore keeps waiting for the retry's outcome.
                            // If getState throws, the failure is reported instead.
                            transcoderHolder.startTranscoding(it.getState(), info, mediaInfo, this)
                            return
                        } catch (e2: RemoteException) {
                        }
                    }
                }
            }
            // Maps the error to a status code. Cancellation becomes Canceled,
            // NotNeedToTranscodeException becomes AlreadySatisfied, and everything else becomes
            // Failed. The error's message is passed along.
            info.callback?.let {
                try {
                    var code = TranscodingStatusCode.Failed
                    val message = e.message
                    if (e is TranscodingCancelException) {
                        code = TranscodingStatusCode.Canceled
                    } else if (e is NotNeedToTranscodeException) {
                        code = TranscodingStatusCode.AlreadySatisfied
                    }


                    it.onFailure(code.ordinal, message)
                } catch (e2: RemoteException) {
                }

            }
            // Ends the worker thread's wait so it can move to the next job.
            synchronized(lock) {
                finished = true
                lock.notify()
            }
        }

        override fun onComplete() {
            info.callback?.let {
                try {
                    // Success is reported through onFailure with the Succeed code. It is the
                    // callback's single result channel.
                    it.onFailure(TranscodingStatusCode.Succeed.ordinal, "")
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }

            }
            synchronized(lock) {
                finished = true
                lock.notify()
            }
        }
    }

    /**
     * Must be called with currentInfo non-null, and onTransact calls it while holding this
     * worker's monitor. It cancels only the engine types the worker thread actually starts.
     * Cancellation then reaches the job's outcome through the listener.
     */
    fun cancelCurrent() {
        try {
            val callback = currentInfo!!.callback
            if (callback != null) {
                val currentType = callback.getState()
                if (currentType == VideoTranscodingType.MEDIA_CODEC.ordinal || currentType == VideoTranscodingType.CRUISER.ordinal) {
                    // Both handles are tried because the holder does not record which engine the
                    // current job uses.
                    transcoderHolder.future?.cancel(true)
                    transcoderHolder.transcoder?.stop()
                }
            }
        } catch (e: RemoteException) {
        }
    }
}
