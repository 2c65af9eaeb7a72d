/*
 * Encodes frames drawn onto a codec input surface. onConfigured creates that surface and posts
 * onSurfaceCreated to the record listener; onStopping posts onSurfaceReleased, signals end of
 * input, and clears the surface and encoder. Callers announce each frame with
 * notifySurfaceWillBeFilled, and shouldRender hands those times out in order to encoded output
 * buffers, which go to the output listener and are never rendered. createCodec configures with
 * buildCodecFormat first and falls back to a format built from the raw values when that throws.
 */
package com.linecorp.recorder.core.tracks

import android.media.MediaCodec
import android.media.MediaCodec.BUFFER_FLAG_CODEC_CONFIG
import android.media.MediaCodec.BufferInfo
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.linecorp.opengl.util.LazyStartPresentationClock
import com.linecorp.recorder.core.MediaTrack.OnInputBufferListener
import com.linecorp.recorder.core.MediaTrackFormat
import java.util.concurrent.ConcurrentLinkedQueue

open class VideoEncodeTrack(val format: MediaTrackFormat) : MediaCodecTrack() {

    private var recordSurfaceListener: OnRecordSurfaceListener? = null
    /**
     * Posts every surface callback; it exists only while a listener is set.
     */
    private var callbackHandler: Handler? = null
    private var inputSurface: Surface? = null
    var presentationClock: LazyStartPresentationClock? = null
    var encoder: MediaCodec? = null
    private var lastPresentationTimeUs: Long = 0
    val pendingPresentationTimes = ConcurrentLinkedQueue<Long>()

    /**
     * Signals when the encode track is started (can access to surface) or stopped (cannot access to surface anymore).
     * The callback is posted right away if the surface already exists when set.
     */
    @Synchronized
    fun setOnRecordSurfaceListener(listener: OnRecordSurfaceListener?, looper: Looper?) {
        // When a surface already exists, the old listener is told it is released before being
        // replaced.
        inputSurface?.also {
            recordSurfaceListener?.also { oldListener ->
                callbackHandler?.post {
                    oldListener.onSurfaceReleased()
                }
            }
        }
        recordSurfaceListener = listener
        callbackHandler = when (listener) {
            null -> null
            else -> Handler(looper ?: Looper.myLooper()!!)
        }
        // A new listener learns at once, through a post, of a surface that already exists.
        inputSurface?.also {
            recordSurfaceListener?.also { listener ->
                callbackHandler?.post {
                    listener.onSurfaceCreated(it)
                }
            }
        }
    }

    /**
     * Input is provided from surface. Setting a listener is not allowed for video encoder.
     */
    override fun setInputListener(listener: OnInputBufferListener?, looper: Looper?) {
        // Always throws, whatever the arguments.
        throw UnsupportedOperationException("VideoEncodeTrack is not support setOnInputBufferListener(). Call setOnRecordSurfaceListener() instead.")
    }

    override fun createCodec(): MediaCodec {
        return try {
            // Falls back only when the first createEncoder call throws; a second failure
            // propagates.
            createEncoder(false)
        } catch (e: Exception) {
            createEncoder(true)
        }
    }

    override fun onStarted() {
        // Do nothing.
    }

    override fun createOutputFormat(codec: MediaCodec): MediaTrackFormat {
        return MediaTrackFormat.mergeWithDefaults(codec.outputFormat, format)
    }

    override fun onInputQueued() {
        // Do nothing.
    }

    override fun shouldRender(info: BufferInfo): Boolean {
        // Empty and codec config buffers reuse the last presentation time.
        if (info.size <= 0 || (info.flags and BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // Example: a config buffer arriving after a frame at 33000 is stamped 33000, and one
            // arriving before any frame is stamped 0.
            info.presentationTimeUs = lastPresentationTimeUs
        }
        else {
            // One queued time is used per non-empty, non-config buffer, so times and frames stay
            // paired only if each announced frame yields one output buffer.
            val pendingTime = pendingPresentationTimes.poll()
            if (pendingTime != null) {
                info.presentationTimeUs = pendingTime
                lastPresentationTimeUs = pendingTime
            }
            else {
                // With no announced time left, the last time is reused.
                info.presentationTimeUs = lastPresentationTimeUs
            }
        }
        // Never rendered, because the encoder is configured with no output surface.
        return false
    }

    @Synchronized
    override fun onConfigured(codec: MediaCodec, clock: LazyStartPresentationClock?) {
        encoder = codec
        lastPresentationTimeUs = 0
        presentationClock = clock
        // Created here because MediaCodec allows createInputSurface only after configure and
        // before start.
        inputSurface = codec.createInputSurface().also { surface ->
            recordSurfaceListener?.also { listener ->
                callbackHandler?.post {
                    listener.onSurfaceCreated(surface)
                }
            }
        }
    }

    override fun onStopping() {
        synchronized(this) {
             inputSurface?.also {
                 recordSurfaceListener?.also { listener ->
                     callbackHandler?.post {
                         listener.onSurfaceReleased()
                     }
                 }
             }
            synchronized(this) {
                encoder?.also { encoder ->
                    try {
                        // An IllegalStateException is swallowed so that stopping continues.
                        encoder.signalEndOfInputStream()
                    } catch (e : IllegalStateException) {
                        // Ignore.
                    }
                    // Schedules output so the end-of-stream buffer can be drained.
                    scheduleOutput()
                }
            }
            // Cleared so that later setOnRecordSurfaceListener calls do not report a surface that
            // is gone.
            inputSurface = null
            encoder = null
        }
    }

    override fun onReleased() {
        // Unused announced times are dropped, so the next start begins with an empty queue.
        pendingPresentationTimes.clear()
    }

    private fun createEncoder(ignoreInputFormat: Boolean): MediaCodec {
        var codec: MediaCodec? = null
        try {
            codec = MediaCodec.createEncoderByType(format.mimeType)
            // The fallback configures from MediaTrackFormat.toMediaFormat(format.values) instead
            // of buildCodecFormat.
            codec.configure(if (ignoreInputFormat) MediaTrackFormat.toMediaFormat(format.values) else format.buildCodecFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            return codec
        } catch (e: Exception) {
            codec?.release()
            throw e
        }
    }

    fun notifySurfaceWillBeFilled(presentationTimeUs: Long) {
        "$this, notifySurfaceWillBeFilled presentationTimeUs : ${presentationTimeUs}".e()
        // The time is queued before output is scheduled, so the matching encoded buffer can find
        // it.
        pendingPresentationTimes.add(presentationTimeUs)
        scheduleOutput()
    }

    /**
     * Callbacks run on the looper passed to setOnRecordSurfaceListener.
     */
    interface OnRecordSurfaceListener {
        fun onSurfaceCreated(surface: Surface)
        fun onSurfaceReleased()
    }
}
