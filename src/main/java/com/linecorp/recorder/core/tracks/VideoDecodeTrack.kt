/*
 * Decodes video straight to outputSurface through MediaCodec. Output listeners are refused;
 * instead renderNextFrame steps processOutput once at a time, every output buffer is released with
 * rendering on, and each non-end-of-stream presentation time is queued so that callers can peek or
 * poll it. started2 is set after the codec starts and cleared when it stops, and isStarted reports
 * it. eosReceived makes renderNextFrame a no-op once the decoder has emitted end of stream.
 */
package com.linecorp.recorder.core.tracks

import android.media.MediaCodec
import android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM
import android.media.MediaCodec.BufferInfo
import android.os.Looper
import android.view.Surface
import com.linecorp.opengl.util.LazyStartPresentationClock
import com.linecorp.recorder.core.MediaTrack.OnOutputBufferListener
import com.linecorp.recorder.core.MediaTrackFormat
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Decodes video to the output surface. Rendering is driven by {@link #renderNextFrame()}.
 */
open class VideoDecodeTrack(val format: MediaTrackFormat) : MediaCodecTrack() {

    /**
     * The surface the codec renders decoded frames to.
     */
    var outputSurface: Surface? = null
    /**
     * Set by onStarted and cleared by onStopping; isStarted reports this flag rather than the base
     * state.
     */
    private var started2: Boolean = false
    var eosReceived: Boolean = false
    /**
     * Filled by shouldRender in output order and read through peekPresentationTime and
     * pollPresentationTime.
     */
    private val pendingPresentationTimes: ConcurrentLinkedQueue<Long> = ConcurrentLinkedQueue()

    /**
     * Output goes to the output surface; setting a listener is not allowed for video decoder.
     */
    override fun setOutputListener(listener: OnOutputBufferListener?, looper: Looper?) {
        // Always throws, whatever the arguments.
        throw UnsupportedOperationException("VideoDecodeTrack is not support setOnOutputBufferListener(). Call setOutputSurface() and tryToRenderAFrameToOutputSurface() instead.")
    }

    override fun isStarted(): Boolean {
        return started2
    }

    /**
     * Feeds input and renders at most one decoded frame to the {@link #outputSurface}.
     */
    fun renderNextFrame() {
        // Throws before start and after stop.
        if (!isStarted()) {
            throw IllegalStateException("VideoDecodeTrack is not started.")
        }
        if (eosReceived) {
            return
        }
        release()
        // A maxCount of 1 means one dequeue step, so a format change or an empty dequeue renders
        // nothing on this call.
        processOutput(1, outputListener)
    }

    override fun createCodec(): MediaCodec {
        var codec: MediaCodec? = null
        try {
            codec = MediaCodec.createDecoderByType(format.mimeType)
            // outputSurface is read at configure time, so it has to be set before start.
            codec.configure(format.buildOutputFormat(), outputSurface, null, 0)
            codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            return codec
        }
        catch (e : Exception) {
            // Releases a codec that was created but failed to configure, then rethrows.
            codec?.release()
            throw e
        }
    }

    override fun onStarted() {
        started2 = true
    }

    override fun createOutputFormat(codec: MediaCodec): MediaTrackFormat {
        return MediaTrackFormat.mergeWithDefaults(codec.outputFormat, format)
    }

    override fun onInputQueued() {
        // Try to drain output once input is queued.
        scheduleOutput()
    }

    override fun shouldRender(info: BufferInfo): Boolean {
        // The end-of-stream buffer records no time but is still released with rendering on.
        if (info.flags and BUFFER_FLAG_END_OF_STREAM != 0) {
            eosReceived = true
        }
        else {
            "onPrepareOutputBufferAvailable presentationTimeUs : ${info.presentationTimeUs}".e()
            pendingPresentationTimes.add(info.presentationTimeUs)
        }
        return true
    }

    override fun onConfigured(codec: MediaCodec, clock: LazyStartPresentationClock?) {
        // Reset on every start, so times from an earlier run are not carried over.
        eosReceived = false
        pendingPresentationTimes.clear()
    }

    override fun onStopping() {
        started2 = false
    }

    override fun onReleased() {
        // Do nothing.
    }

    fun peekPresentationTime(): Long? {
        // Returns null when no rendered time is waiting.
        return pendingPresentationTimes.peek().also {
            "peekRenderedFramePresentationTime: $it".e()
        }
    }

    fun pollPresentationTime(): Long? {
        return pendingPresentationTimes.poll().also {
            "pollRenderedFramePresentationTime: $it".e()
        }
    }
}
