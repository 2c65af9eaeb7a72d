/*
 * Sets up a transcoder with its own executor, then submits one task per transcode call with the
 * configured policy, listener and core info.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser

import android.os.Handler
import android.os.Looper
import com.linecorp.multimedia.transcoding.MediaCodecTrancoderListener
import com.linecorp.multimedia.transcoding.info.TranscodingCoreInfo
import com.linecorp.recorder.policy.CustomLimitPolicy
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class MediaTranscoderBuilder(originalFilePath: String,
                             targetFilePath: String) {
    private val transcoder: MediaTranscoder = MediaTranscoder().apply {
        tag = ""
        val taskQueue = LinkedBlockingQueue<Runnable>()
        // Core size 0 with an unbounded queue keeps at most one worker, so tasks run one at a time
        // in submission order.
        executor = ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, taskQueue, MediaTranscoderRejectionHandler())
    }

    private val coreInfo: TranscodingCoreInfo = TranscodingCoreInfo(originalFilePath, targetFilePath)
    var policy: CustomLimitPolicy? = null
    lateinit var listener: MediaCodecTrancoderListener

    /**
     * listener must be assigned first, or reading the lateinit property throws; policy may stay
     * null.
     */
    fun transcode(): Future<Void> {

        val policy = policy
        val listener = listener
        val transcoder = transcoder
        // Threads without a looper fall back to the main looper for the task's handler.
        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        val handler = Handler(looper)
        transcoder.futureRef = AtomicReference()

        val future = transcoder.executor.submit(MediaTranscoderTask(transcoder, handler, listener, coreInfo, policy))
        transcoder.futureRef.set(future)

        return future
    }
}
