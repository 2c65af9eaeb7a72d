/*
 * Holds encoded samples in one sorted queue per track and writes them to a MediaMuxer, interleaved
 * by presentation time. Buffers come from a SampleBufferPool that the constructor pre-fills with
 * direct buffers, and flushSamples returns each written buffer to that pool. The class never
 * assigns lastTimestampsUs or trackIndexes itself; flushSamples only reads them.
 */
package com.linecorp.recorder.util

import android.media.MediaCodec
import android.media.MediaMuxer
import android.util.SparseArray

import com.linecorp.opengl.math.MathUtil

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

import kotlin.math.ln
import kotlin.math.min

open class SampleBufferQueueForMuxer(
    val trackCount: Int,
    maxBytes: Long,
    private val interleaveWindowUs: Long
) {
    var sampleCount = 0
    /**
     * Muxer track number for each queue index, passed as the track argument to writeSampleData.
     */
    val trackIndexes = IntArray(trackCount)
    val muxerTrackIdsByIndex = SparseArray<Int>()
    val queues = arrayOfNulls<SortedSampleBufferQueue>(trackCount)
    /**
     * Latest timestamp per track; flushSamples compares it with each queue head to decide whether
     * it may write.
     */
    val lastTimestampsUs = LongArray(trackCount)
    val bufferPool: SampleBufferPool

    init {
        bufferPool = SampleBufferPool()
        // Pre-allocate buffers for quick allocation
        val maxCapacity =
            (ln(bufferPool.maxPooledBytes.toDouble() / bufferPool.chunkSize) / ln(2.0)).toInt()
        val maxBucket = bufferPool.computeBucket(Int.MAX_VALUE)
        // maxCapacity is log2 of the number of chunks the pool can hold. For example, 1024 chunks
        // gives 10, so bucketCount is min(10, 5) = 5.
        val bucketCount = min(
            10,
            maxCapacity / 2
        )
        for (i in 0 until bucketCount) {
            // Stops before any bucket index that lies past the largest bucket the pool can
            // compute.
            if (i > maxBucket) break
            val capacity = MathUtil.powerOfTwo(i) * bufferPool.chunkSize
            // The buffer count depends on bucketCount − i while the size depends on i, so larger
            // buckets get fewer buffers.
            for (j in 0 until MathUtil.powerOfTwo(bucketCount - i)) {
                // The buffer is sized from computeBucket(capacity) rather than from capacity
                // directly, so its size matches the bucket the pool assigns to it.
                val buffer = ByteBuffer.allocateDirect(
                    MathUtil.powerOfTwo(bufferPool.computeBucket(capacity)) * bufferPool.chunkSize
                )
                val info = MediaCodec.BufferInfo()
                bufferPool.recycle(SampleBufferHolder(buffer, info))
            }
        }

        // Every track gets a queue here, which is why flushSamples can use !! on each entry.
        for (i in 0 until trackCount) queues[i] = SortedSampleBufferQueue(maxBytes)
    }

    /**
     * Writes queued samples to the muxer in presentation time order. Unless [endOfStream] is set,
     * writing stops as soon as a track has no queued sample or the earliest queued sample of a track
     * lies within `interleaveWindowUs` microseconds of that track's last timestamp.
     *
     * @param muxer muxer the samples are written to
     * @param endOfStream whether all remaining samples are to be written
     */
    fun flushSamples(
        muxer: MediaMuxer,
        endOfStream: Boolean
    ) {
        // Each pass writes at most one sample, the earliest among all queue heads, then scans the
        // queues again.
        while (true) {
            var readyToMux = true
            var earliestPresentationTimeUs = Long.MAX_VALUE
            var trackIndexOfEarliestPresentationTimeSampleBuffer = -1

            for (i in 0 until trackCount) {
                val queue = queues[i]!!
                val holder = queue.holders.peek()
                if (holder != null) {
                    val timeUs = holder.info.presentationTimeUs
                    // A head still within the window of its track's last timestamp blocks writing
                    // before end of stream. With a 1,000,000 µs window, last 5,000,000 and head
                    // 4,500,000, the difference of 500,000 is less than the window.
                    if (lastTimestampsUs[i] - timeUs < interleaveWindowUs) {
                        readyToMux = false
                    }

                    if (earliestPresentationTimeUs > timeUs) {
                        earliestPresentationTimeUs = timeUs
                        trackIndexOfEarliestPresentationTimeSampleBuffer = i
                    }
                } else if (!endOfStream) {
                    return
                } else {
                    // At end of stream, empty tracks are skipped, and readyToMux is ignored
                    // afterwards.
                    readyToMux = false
                }
            }
            // No track has a queued sample, so there is nothing left to write.
            if (trackIndexOfEarliestPresentationTimeSampleBuffer < 0) return
            if (!endOfStream && !readyToMux) return

            val queueOfEarliestPresentationTimeSampleBuffer =
                queues[trackIndexOfEarliestPresentationTimeSampleBuffer]!!
            val holderToWrite =
                queueOfEarliestPresentationTimeSampleBuffer.holders.poll()!!
            // totalBytes is reduced by the buffer's capacity, not by the size of the sample it
            // holds.
            queueOfEarliestPresentationTimeSampleBuffer.totalBytes -= holderToWrite.buffer.capacity()
                .toLong()

            muxer.writeSampleData(
                trackIndexes[trackIndexOfEarliestPresentationTimeSampleBuffer],
                holderToWrite.buffer,
                holderToWrite.info
            )
            // The holder goes back to the pool once the muxer has written it and must not be used
            // after this.
            bufferPool.recycle(holderToWrite)
        }
    }

    companion object {
        private val DEFAULT_INTERLEAVE_WINDOW_US: Int = TimeUnit.SECONDS.toMicros(1).toInt()
    }
}
