/*
 * Passes samples through unchanged. processInput takes up to five pooled buffers, lets the input
 * listener fill them and queues them. processOutput sends the format once, then hands up to five
 * queued samples to the output listener and recycles each one into the pool. The queue and the
 * pool are each capped at 10 MiB, and canInput turns false once the queue holds 75% of its cap.
 * stop empties the queue but keeps the format.
 */
package com.linecorp.recorder.core.tracks

import android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM
import com.linecorp.opengl.util.LazyStartPresentationClock
import com.linecorp.recorder.core.MediaTrack.OnInputBufferListener
import com.linecorp.recorder.core.MediaTrack.OnOutputBufferListener
import com.linecorp.recorder.core.MediaTrackFormat
import com.linecorp.recorder.util.SampleBufferPool
import com.linecorp.recorder.util.SampleBufferQueue
import java.nio.ByteOrder

/**
 * It simply holds the buffers without any modification.
 * It runs as fast as possible, but it has a limit to decrease memory pressure.
 */
open class NoOpSampleTrack(format : MediaTrackFormat) : BaseMediaTrack() {

    private var format: MediaTrackFormat? = format
    /**
     * Always true, so stop never clears the format.
     */
    private val retainFormat = true

    init {
        format.isVideo()
    }

    private val outputQueue = SampleBufferQueue(10L * 1024 * 1024)
    private val bufferPool = SampleBufferPool(10L * 1024 * 1024)
    private var inputEnded: Boolean = false
    private var outputEnded: Boolean = false
    private var formatSent: Boolean = false

    override fun start(clock: LazyStartPresentationClock?) {
        synchronized(this) {
            synchronized(this) {
                started = true
                release()
                scheduleOutput()
            }
            inputEnded = false
            outputEnded = false
            formatSent = false
        }
    }

    override fun canOutput(): Boolean {
        return !outputEnded
    }

    override fun canInput(): Boolean {
        // Example: 8 MiB queued out of 10 MiB gives 0.8, which is not below 0.75, so no more input
        // is accepted.
        return !inputEnded && outputQueue.totalBytes.toFloat() / outputQueue.maxBytes < 0.75f
    }

    @Synchronized
    override fun processOutput(maxCount: Int, listener: OnOutputBufferListener?) {
        val format = format ?: return
        if (!formatSent) {
            // A listener is required here; a null one throws.
            listener!!.onFormatChanged(this, format)
            formatSent = true
        }
        for (i in 0 until 5) {
            // Delivery continues only while the listener reports isBackpressured as true.
            if (!listener!!.isBackpressured(this)) {
                break
            }
            outputQueue.poll()?.also { holder ->
                "onDrainBuffer videoTrack presentationTimeUs : ${holder.info.presentationTimeUs}".e()
                listener.onOutputBuffer(this, holder.buffer, holder.info)
                // The holder goes back to the pool right after the listener returns.
                bufferPool.recycle(holder)
                if (holder.info.flags and BUFFER_FLAG_END_OF_STREAM != 0) {
                    outputEnded = true
                }
            }
        }
        release()
    }

    @Synchronized
    override fun processInput(listener: OnInputBufferListener?) {
        for (i in 0 until 5) {
            if (!listener!!.hasPendingBuffer(this)) {
                break
            }
            // Each sample is given a 1 MiB little-endian buffer, whatever its actual size.
            val holder = bufferPool.obtain(1 * 1024 * 1024, true, ByteOrder.LITTLE_ENDIAN)
            listener.onInputBuffer(this@NoOpSampleTrack, holder.buffer, holder.info)
            "onFeedBuffer videoTrack presentationTimeUs : ${holder.info.presentationTimeUs}".e()
            // The holder is queued whatever the listener wrote, empty ones included.
            outputQueue.add(holder)
            if (holder.info.flags and BUFFER_FLAG_END_OF_STREAM != 0) {
                inputEnded = true
            }
        }
        scheduleOutput()
    }

    @Synchronized
    override fun stop() {
        super.stop()
        // Queued holders are dropped here and not recycled into the pool, and the byte count is
        // reset to match.
        outputQueue.holders.clear()
        outputQueue.totalBytes = 0L
        if (!retainFormat) {
            format = null
        }
    }
}
