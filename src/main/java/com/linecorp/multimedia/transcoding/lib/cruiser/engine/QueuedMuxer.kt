/*
 * Works out from the video and audio formats given to addTrack when the muxer can start. It then
 * registers the tracks, video first, starts the muxer and flushes the queue. Until that point,
 * writeSampleData copies each sample into its own direct buffer with fresh buffer info, so a
 * queued sample does not depend on the caller's buffer. After the start, samples go straight to
 * the muxer.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.engine

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Wraps a MediaMuxer that may only start once every expected track (enabled and present in the
 * source) has its output format. Samples written before that are copied and queued, then written
 * in order when the muxer starts.
 */
class QueuedMuxer(
    private val muxer: MediaMuxer,
    private val listener: Listener,
    private val videoEnabled: Boolean,
    private val audioEnabled: Boolean,
    private val trackCount: Int
) {
    enum class SampleType { VIDEO, AUDIO }

    interface Listener {
        fun onDetermineOutputFormat() {}
    }

    var profile: Int = 0
    var level: Int = 0

    private var videoFormat: MediaFormat? = null
    private var audioFormat: MediaFormat? = null
    /**
     * Each stays -1 until startIfReady assigns the index that muxer.addTrack returns.
     */
    private var videoTrackIndex = -1
    private var audioTrackIndex = -1
    private var started = false
    private val pending = ArrayList<PendingSample>()

    private class PendingSample(val type: SampleType, val data: ByteBuffer, val info: MediaCodec.BufferInfo)

    /**
     * A repeated call for the same type replaces the format only before the start; after that,
     * startIfReady returns at once and the new format is never registered.
     */
    fun addTrack(sampleType: SampleType, format: MediaFormat) {
        when (sampleType) {
            SampleType.VIDEO -> videoFormat = format
            SampleType.AUDIO -> audioFormat = format
        }
        startIfReady()
    }

    fun writeSampleData(bufferInfo: MediaCodec.BufferInfo, sampleType: SampleType, buffer: ByteBuffer?) {
        // A null buffer is dropped without any sign.
        if (buffer == null) return
        if (started) {
            muxer.writeSampleData(trackIndexOf(sampleType), buffer, bufferInfo)
            return
        }
        // Limit and position frame exactly the sample, so offset 16 and size 100 give bytes 16 to
        // 115. The caller's buffer is left with its position at that limit.
        buffer.limit(bufferInfo.offset + bufferInfo.size)
        buffer.position(bufferInfo.offset)
        val copy = ByteBuffer.allocateDirect(bufferInfo.size).order(ByteOrder.nativeOrder())
        copy.put(buffer)
        copy.flip()
        val info = MediaCodec.BufferInfo().apply {
            set(0, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags)
        }
        pending.add(PendingSample(sampleType, copy, info))
    }

    private fun trackIndexOf(sampleType: SampleType) =
        if (sampleType == SampleType.VIDEO) videoTrackIndex else audioTrackIndex

    private fun startIfReady() {
        if (started) return
        // With video and audio both enabled but a one-track source, expected is min(1, 2) = 1, so
        // the first format starts the muxer. A trackCount of 0 lets the first addTrack start it.
        val expected = minOf(trackCount, (if (videoEnabled) 1 else 0) + (if (audioEnabled) 1 else 0))
        val determined = (if (videoFormat != null) 1 else 0) + (if (audioFormat != null) 1 else 0)
        if (determined < expected) return
        // Called once, just before the tracks are registered and the muxer starts.
        listener.onDetermineOutputFormat()
        videoFormat?.let { videoTrackIndex = muxer.addTrack(it) }
        audioFormat?.let { audioTrackIndex = muxer.addTrack(it) }
        muxer.start()
        started = true
        // Queued samples are written in the order they arrived, with video and audio interleaved
        // as they were given.
        pending.forEach { muxer.writeSampleData(trackIndexOf(it.type), it.data, it.info) }
        pending.clear()
    }
}
