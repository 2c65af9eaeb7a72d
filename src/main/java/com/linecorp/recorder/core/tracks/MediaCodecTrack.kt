/*
 * Runs an Android MediaCodec as a track: start builds and configures the codec through subclass
 * hooks, processInput lets the input listener fill up to five codec input buffers, and
 * processOutput hands decoded or encoded buffers to the output listener. Codec config output is
 * copied and held back until the first data buffer, when the format is sent once with those copies
 * attached as csd entries. The inputEnded and outputEnded flags are reset on start and set once an
 * end-of-stream flag passes in that direction, and canInput and canOutput report them. stop drains
 * the remaining output, stops and releases the codec, then clears it, so later process calls
 * return at once.
 */
package com.linecorp.recorder.core.tracks

import android.media.MediaCodec
import android.media.MediaCodec.BUFFER_FLAG_CODEC_CONFIG
import android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM
import android.media.MediaCodec.BufferInfo
import com.linecorp.opengl.util.LazyStartPresentationClock
import com.linecorp.recorder.core.MediaTrack.OnInputBufferListener
import com.linecorp.recorder.core.MediaTrack.OnOutputBufferListener
import com.linecorp.recorder.core.MediaTrackFormat
import java.nio.ByteBuffer

abstract class MediaCodecTrack : BaseMediaTrack() {

    /**
     * Null before start and after stop; both process methods return immediately while it is null.
     */
    private var codec: MediaCodec? = null
    private var inputEnded: Boolean = false
    private var outputEnded: Boolean = false
    private var outputFormat: MediaTrackFormat? = null
    /**
     * Keeps onFormatChanged to one call per start.
     */
    private var formatSent: Boolean = false

    private val inputBufferInfo: BufferInfo = BufferInfo()
    private val outputBufferInfo: BufferInfo = BufferInfo()
    /**
     * Copies of codec config output, attached as csd-0, csd-1 and so on, in arrival order.
     */
    private val codecConfigBuffers = ArrayList<ByteBuffer>()

    @Throws(Exception::class)
    abstract fun createCodec(): MediaCodec
    abstract fun onConfigured(codec: MediaCodec, clock: LazyStartPresentationClock?)

    abstract fun onStarted()
    abstract fun createOutputFormat(codec: MediaCodec): MediaTrackFormat
    abstract fun onInputQueued()
    abstract fun shouldRender(info: BufferInfo): Boolean
    abstract fun onStopping()
    abstract fun onReleased()

    override fun canOutput(): Boolean {
        return !outputEnded
    }

    override fun canInput(): Boolean {
        return !inputEnded;
    }

    @Synchronized
    override fun processOutput(maxCount: Int, listener: OnOutputBufferListener?) {
        val codec = codec ?: return
        // A non-positive maxCount drains until the codec has no more output.
        var i = 0
        while (maxCount <= 0 || i < maxCount) {
            // Returns when the listener reports isBackpressured as false; with a null listener the
            // loop keeps going.
            if (listener?.isBackpressured(this) == false) {
                return
            }
            when (val index = codec.dequeueOutputBuffer(outputBufferInfo, 0)) {
                // No output is ready; the zero timeout means the dequeue never blocks.
                MediaCodec.INFO_TRY_AGAIN_LATER -> return
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    // The format is only stored here and is sent before the first data buffer, so
                    // config buffers that arrive in between can still be attached to it.
                    outputFormat = createOutputFormat(codec)
                }
                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    // Ignored.
                }
                else -> {
                    if (index < 0)
                        throw Exception("Unexpected status of codec.dequeueOutputBuffer(): $index")

                    val buffer = codec.getOutputBuffer(index)
                    buffer?.run {
                        // Narrows the buffer to its valid bytes: for example, offset 4 and size
                        // 100 give position 4 and limit 104.
                        position(outputBufferInfo.offset)
                        limit(outputBufferInfo.offset + outputBufferInfo.size)
                    }
                    // Config buffers are neither rendered nor passed to the listener.
                    val render = if (outputBufferInfo.flags and BUFFER_FLAG_CODEC_CONFIG != 0) {
                        // Copy the codec config data, leaving the source position and limit unchanged.
                        val source = buffer!!
                        val position = source.position()
                        val limit = source.limit()
                        val copy = if (source.isDirect) {
                            // The copy has the source's full capacity, but only the remaining
                            // bytes are put into it, and flip sets its limit to the copied size.
                            ByteBuffer.allocateDirect(source.capacity())
                        } else {
                            ByteBuffer.allocate(source.capacity())
                        }
                        copy.order(source.order())
                        copy.put(source)
                        copy.flip()
                        source.position(position)
                        source.limit(limit)
                        codecConfigBuffers.add(copy)
                        false
                    } else {
                        sendFormat(listener)
                        // shouldRender runs before the listener, so a subclass can change the info
                        // (such as the presentation time) before the listener reads it.
                        shouldRender(outputBufferInfo).also {
                            listener?.onOutputBuffer(this, buffer, outputBufferInfo)
                        }
                    }
                    codec.releaseOutputBuffer(index, render)
                    "onDrainBuffer: currentTrack : ${this}, presentationTimeUs : ${outputBufferInfo.presentationTimeUs}".e()
                    // An end-of-stream buffer ends the drain and makes canOutput false.
                    if (outputBufferInfo.flags and BUFFER_FLAG_END_OF_STREAM != 0) {
                        outputEnded = true
                        return
                    }
                }
            }
            // Every dequeue result counts, format changes included, so maxCount limits loop steps
            // and not delivered buffers.
            i++
        }
    }

    /**
     * With no format yet, nothing is sent and formatSent stays false, so the next data buffer
     * tries again.
     */
    private fun sendFormat(listener: OnOutputBufferListener?) {
        if (formatSent) {
            return
        }
        outputFormat?.also { format ->
            if (!format.format.containsKey("csd-0")) {
                codecConfigBuffers.forEachIndexed { index, buffer ->
                    format.format.setByteBuffer("csd-$index", buffer)
                }
            }
            listener?.onFormatChanged(this, format)
            formatSent = true
        }
    }

    @Synchronized
    override fun processInput(listener: OnInputBufferListener?) {
        val codec = codec ?: return
        // Fills at most five input buffers per call.
        for (i in 0 until 5) {
            if (listener?.hasPendingBuffer(this) == false) {
                return
            }
            val index = codec.dequeueInputBuffer(0)
            when {
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    return
                }
                index < 0 -> {
                    throw Exception("Unexpected status of codec.dequeueInputBuffer(): $index")
                }
                else -> {
                    // The info is zeroed before each fill, so a listener that writes nothing
                    // queues an empty buffer with time 0 and no flags.
                    val buffer = codec.getInputBuffer(index)?.apply {
                        clear()
                        inputBufferInfo.offset = 0
                        inputBufferInfo.size = 0
                        inputBufferInfo.flags = 0
                        inputBufferInfo.presentationTimeUs = 0
                    }
                    // Called before the listener fills the buffer.
                    onInputQueued()
                    listener?.run {
                        onInputBuffer(this@MediaCodecTrack, buffer, inputBufferInfo)
                        "onFeedBuffer: currentTrack : ${this@MediaCodecTrack}, presentationTimeUs : ${inputBufferInfo.presentationTimeUs}".e()
                    }
                    // Queues whatever offset, size, time and flags the listener wrote into
                    // inputBufferInfo.
                    codec.queueInputBuffer(index, inputBufferInfo.offset, inputBufferInfo.size, inputBufferInfo.presentationTimeUs, inputBufferInfo.flags)
                    if (inputBufferInfo.flags and BUFFER_FLAG_END_OF_STREAM != 0) {
                        inputEnded = true
                        return
                    }
                }
            }
        }
    }

    @Synchronized
    override fun stop() {
        super.stop()
        codec?.also { codec ->
            try {
                // A maxCount of 0 drains without limit; errors are swallowed so the codec is still
                // stopped and released.
                processOutput(0, outputListener)
            } catch (e : Exception) {
                // Ignore
            }
            // Runs before codec.stop, so subclasses can act on a codec that is still running.
            onStopping()
            try {
                codec.stop()
            } catch (e : Exception) {
                // Ignore
            }
            // Released even when codec.stop threw.
            codec.release()
            onReleased()
        }
        codec = null
    }

    /**
     * The order is createCodec, then onConfigured, then codec.start, then onStarted; onConfigured
     * runs between configure and start, where MediaCodec allows an input surface to be created.
     */
    override fun start(clock: LazyStartPresentationClock?) {
        synchronized(this) {
            synchronized(this) {
                started = true
                release()
                scheduleOutput()
            }
            // Per-run state is reset so the same track can be started again.
            inputEnded = false
            outputEnded = false
            outputFormat = null
            codecConfigBuffers.clear()
            formatSent = false

            val codec = createCodec()
            this.codec = codec
            onConfigured(codec, clock)
            codec.start()
            onStarted()
        }
    }
}
