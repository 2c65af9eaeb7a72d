/*
 * Transcodes one audio track. Extractor samples go into a MediaCodec decoder, the decoded 16-bit
 * PCM is resampled and channel-mapped into a MediaCodec encoder, and the encoded samples go to the
 * shared QueuedMuxer. setup must run once before stepPipeline: it selects the track, starts both
 * codecs and builds the AudioChannel, which holds the decoded-buffer queues, the overflow storage
 * and the resample settings shared between steps. Each stepPipeline call drains encoder output,
 * takes at most one decoded buffer, feeds the encoder, then feeds the decoder. End of stream
 * travels from the extractor through the decoder to the encoder, and isFinished turns true once
 * the encoder emits it.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.engine

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import com.linecorp.multimedia.transcoding.lib.cruiser.compat.MediaCodecBufferCompatWrapper
import com.linecorp.multimedia.transcoding.lib.cruiser.exception.NotSupportedTrackException
import com.linecorp.recorder.TrimRange
import com.linecorp.recorder.jni.AudioReSamplerJNI
import com.linecorp.recorder.util.AudioReSampler
import net.mivivex.androidtranscoder.engine.StartPointListener
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.ceil

/**
 * When set, the trim range ends decoder input after its end time and makes progress count from the
 * first written sample.
 */
internal class AudioTrackTranscoder(
    extractor: MediaExtractor, trackIndex: Int,
    inputFormat: MediaFormat,
    muxer: QueuedMuxer,
    private val trimRange: TrimRange?
) : TrackTranscoder {
    private val extractor: MediaExtractor
    private val inputFormat: MediaFormat
    private val muxer: QueuedMuxer
    private val trackIndex: Int
    /**
     * Set from the encoder's first format-changed event and used to register the audio track with
     * the muxer; encoded samples that arrive before it cause an exception.
     */
    private var actualOutputFormat: MediaFormat? = null

    private var decoder: MediaCodec? = null
    private var encoder: MediaCodec? = null

    private lateinit var decoderBuffers: MediaCodecBufferCompatWrapper
    private lateinit var encoderBuffers: MediaCodecBufferCompatWrapper

    /**
     * Completion flags for each stage; isFinished reports only encoderOutputDone, which turns true
     * when the encoder's end-of-stream buffer is reached.
     */
    private var inputExhausted: Boolean = false
    private var decoderOutputDone: Boolean = false
    private var encoderOutputDone: Boolean = false
    private var decoderStarted: Boolean = false
    private var encoderStarted: Boolean = false

    private lateinit var audioChannel: AudioChannel
    private val bufferInfo = MediaCodec.BufferInfo()

    /**
     * previousTimeUs keeps muxed timestamps from going backwards, startTimeUs is the first nonzero
     * written time, and lastOutputTimeUs feeds getProgressUs.
     */
    private var previousTimeUs: Long = 0
    private var startTimeUs: Long = 0L
    private var lastOutputTimeUs: Long = 0
    private var startPointListener: StartPointListener? = null

    init {
        this.extractor = extractor
        this.trackIndex = trackIndex
        this.inputFormat = inputFormat

        this.muxer = muxer

        extractor.getTrackFormat(trackIndex)
    }

    override fun setStartPointListener(startPointListener: StartPointListener) {
        this.startPointListener = startPointListener
    }

    /**
     * Runs one round over all stages without blocking, since every dequeue uses a zero timeout,
     * and returns true if any stage moved a buffer or handled a status change. encoder, decoder
     * and audioChannel must already be set by setup, or the non-null assertions and the lateinit
     * read throw.
     */
    @Suppress("DEPRECATION")
    override fun stepPipeline(): Boolean {
        var trackDataStored = false
        val encoder = encoder
        val decoder = decoder

        val bufferInfo = bufferInfo

        // Drains every encoded buffer that is ready, stopping on INFO_TRY_AGAIN_LATER or once end
        // of stream has been seen.
        while (!encoderOutputDone) {
            val encoderStatus = encoder!!.dequeueOutputBuffer(bufferInfo, 0)
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break
            }
            if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderBuffers = MediaCodecBufferCompatWrapper(encoder)
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer track is added once, from the encoder's real output format; a second
                // format change is treated as fatal.
                if (actualOutputFormat != null) {
                    throw RuntimeException("Audio output format changed twice.")
                }
                actualOutputFormat = encoder.outputFormat
                muxer.addTrack(audioSampleType, actualOutputFormat!!)
            } else { // encoderStatus >= 0
                if (actualOutputFormat == null) {
                    throw RuntimeException("Could not determine actual output format.")
                }

                // The end-of-stream buffer is still passed on to the muxer, but with offset, size
                // and time reset to zero.
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    encoderOutputDone = true
                    bufferInfo.set(0, 0, 0, bufferInfo.flags)
                }
                // Codec-config buffers are released without being written to the muxer.
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                    encoder.releaseOutputBuffer(encoderStatus, false)
                } else {
                    val encoderOutputBuffer = encoderBuffers.codec.getOutputBuffer(encoderStatus)
                    encoderOutputBuffer?.apply {
                        position(bufferInfo.offset)
                        limit(bufferInfo.offset + bufferInfo.size)
                    }

                    // Keep timestamps increasing by stepping past the previous sample
                    if (bufferInfo.presentationTimeUs != 0L &&
                        bufferInfo.presentationTimeUs < previousTimeUs) {
                        // For example, a sample at 990000 us that follows one at 1000000 us is
                        // written at 1023200 us; a time of zero is left unchanged.
                        bufferInfo.presentationTimeUs = previousTimeUs + 23200
                    }
                    previousTimeUs = bufferInfo.presentationTimeUs
                    // The first written sample with a nonzero time becomes the start; while times
                    // stay zero, this check runs again on each sample.
                    if (startTimeUs == 0L) {
                        startTimeUs = previousTimeUs
                        // The listener must be a MediaTranscoderEngine.StartPointListenerImpl, or
                        // the cast throws; the start time of its progress updater is shifted back
                        // by this first sample time.
                        startPointListener?.let {
                            (it as MediaTranscoderEngine.StartPointListenerImpl).progressUpdater.startTimeUs -= previousTimeUs
                        }
                    }

                    muxer.writeSampleData(bufferInfo, audioSampleType, encoderOutputBuffer)
                    lastOutputTimeUs = bufferInfo.presentationTimeUs
                    encoder.releaseOutputBuffer(encoderStatus, false)
                }
            }
            // Any status, including a buffers-changed or format event, counts as progress.
            trackDataStored = true
        }

        var decoderOutputStatus: Int
        // decoderOutputStatus is 0 when nothing is ready and 1 after a buffers-changed or format
        // event, which makes the loop try again. It is 2 after one decoded buffer was taken, so
        // each call queues at most one decoded buffer.
        do {
            decoderOutputStatus = 0
            if (!decoderOutputDone) {
                val status = decoder!!.dequeueOutputBuffer(bufferInfo, 0)
                if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    decoderOutputStatus = 0
                } else if (status == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    decoderOutputStatus = 1
                } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // On the decoder's format event, the conversion settings are derived from the
                    // decoded format and from the encoder format held in audioChannel.
                    val channel = audioChannel
                    val decodedFormat = decoder.outputFormat
                    channel.actualDecodedFormat = decodedFormat
                    channel.inputSampleRate = decodedFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    val encodeFormat = channel.encodeFormat
                    val outputSampleRate = encodeFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    val inputChannelCount = decodedFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                    channel.outputChannelCount = encodeFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                    // For example, 44100 Hz decoded audio feeding a 48000 Hz encoder gives a ratio
                    // of about 1.0884 and turns resampling on; equal rates give exactly 1.0 and
                    // skip it.
                    val sampleRateRatio = outputSampleRate.toDouble() / channel.inputSampleRate
                    val processor = channel.resampleProcessor
                    processor.sampleRateRatio = sampleRateRatio
                    val needsResampling = sampleRateRatio != 1.0
                    processor.needsResampling = needsResampling
                    processor.srcChannelCount = inputChannelCount
                    processor.dstChannelCount = channel.outputChannelCount
                    // One 16-bit sample per input channel
                    processor.readBufferSize = inputChannelCount * 2
                    processor.readBuf = ByteArray(processor.readBufferSize)
                    if (needsResampling) {
                        val resampler = AudioReSampler()
                        processor.resampler = resampler
                        try {
                            val converterType = AudioReSampler.ConverterType.SRC_LINEAR
                            val channelCount = processor.srcChannelCount
                            val converterConst = converterType.const
                            val nativeHandle = resampler.nativeHandle
                            // The native resampler is set up for linear conversion with the source
                            // channel count; a nonzero result, or any exception, ends in
                            // UnsupportedOperationException.
                            if (AudioReSamplerJNI.initialize(nativeHandle, converterConst, channelCount) != 0) {
                                throw Exception(AudioReSamplerJNI.getErrorMessage(nativeHandle))
                            }
                        } catch (e: Exception) {
                            throw UnsupportedOperationException("Audio sampler not initialized")
                        }
                    }
                    // Resets the start time of the overflow storage for the new format.
                    channel.overflowBuffer.presentationTimeUs = 0L
                    decoderOutputStatus = 1
                } else {
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        decoderOutputDone = true
                    }

                    // Buffers with data, and the end-of-stream buffer even when empty, are queued
                    // for the encoder; empty buffers that are not final go straight back to the
                    // decoder.
                    if (decoderOutputDone || bufferInfo.size > 0) {
                        val channel = audioChannel
                        if (channel.actualDecodedFormat == null) {
                            throw RuntimeException("Buffer received before format!")
                        }
                        // The decoded buffer is held, not released, until its data has been copied
                        // into encoder input further down.
                        val data = channel.decoderBuffers.codec.getOutputBuffer(status)
                        data?.apply {
                            position(bufferInfo.offset)
                            limit(bufferInfo.offset + bufferInfo.size)
                        }
                        // Wrappers are reused from emptyBuffers when one is free; otherwise a new
                        // one is made.
                        val buffer = channel.emptyBuffers.poll() ?: AudioChannel.AudioBuffer()
                        buffer.bufferIndex = status
                        buffer.presentationTimeUs = bufferInfo.presentationTimeUs
                        buffer.data = data
                        buffer.flags = bufferInfo.flags
                        if (data != null) {
                            val overflowBuffer = channel.overflowBuffer
                            // Overflow storage is made once, with the decoder buffer's capacity,
                            // and left empty by clear then flip, so it reports no remaining bytes.
                            if (overflowBuffer.data == null) {
                                val overflowData = ByteBuffer.allocateDirect(data.capacity())
                                    .order(ByteOrder.nativeOrder())
                                overflowBuffer.data = overflowData
                                overflowData.clear().flip()
                            }
                        }
                        channel.filledBuffers.add(buffer)
                    } else {
                        decoder.releaseOutputBuffer(status, false)
                    }
                    decoderOutputStatus = 2
                }
            }

            if (decoderOutputStatus != 0) {
                trackDataStored = true
            }

        } while (decoderOutputStatus == 1)

        // Moves converted audio into encoder input buffers until no data is waiting or the encoder
        // has no free input. Leftover overflow bytes go before the next decoded buffer so that
        // samples stay in order.
        while (true) {
            val channel = audioChannel
            val overflowBuffer = channel.overflowBuffer
            val overflowData = overflowBuffer.data
            val hasOverflow = overflowData != null && overflowData.hasRemaining()
            val filledBuffers = channel.filledBuffers
            if (filledBuffers.isEmpty() && !hasOverflow) {
                break
            }
            val encoderInputIndex = channel.encoder.dequeueInputBuffer(0)
            if (encoderInputIndex < 0) {
                break
            }
            val encoderInputBuffer = channel.encoderBuffers.codec.getInputBuffer(encoderInputIndex)
            if (hasOverflow) {
                // Send what is left over from the previous buffer first
                val overflow = overflowBuffer.data!!
                val limit = overflow.limit()
                val remaining = overflow.remaining()
                val overflowStartUs = overflowBuffer.presentationTimeUs
                val position = overflow.position()
                // The chunk's time is the overflow start time plus the bytes already sent, at 2
                // bytes per sample per output channel. For example, 17640 bytes into stereo 44100
                // Hz audio is 17640 * 1000000 / 176400 = 100000 us later.
                val presentationTimeUs =
                    position * 1000000L / (2L * channel.outputChannelCount * channel.encodeFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)) + overflowStartUs
                encoderInputBuffer!!.clear()
                // Copies at most one encoder buffer's worth; for example, 10000 remaining bytes
                // and an 8192-byte input buffer copy 8192 bytes and leave 1808 for a later pass.
                overflow.limit(position + minOf(remaining, encoderInputBuffer.capacity()))
                encoderInputBuffer.put(overflow)
                // When everything fit, the storage is emptied; otherwise the original limit is
                // restored so the rest stays readable.
                if (remaining <= encoderInputBuffer.capacity()) {
                    overflow.clear().limit(0)
                } else {
                    overflow.limit(limit)
                }
                val size = encoderInputBuffer.position()
                channel.encoder.queueInputBuffer(encoderInputIndex, 0, size, presentationTimeUs, 0)
            } else {
                val buffer = filledBuffers.poll()!!
                // An end-of-stream wrapper with no data left sends end of stream to the encoder
                // and stops the loop; its decoder buffer is released only if it still refers to
                // one.
                if (buffer.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0 && buffer.data?.hasRemaining() != true) {
                    buffer.data?.let { channel.decoder.releaseOutputBuffer(buffer.bufferIndex, false) }
                    channel.encoder.queueInputBuffer(encoderInputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    break
                }
                var srcBuffer: ByteBuffer = buffer.data!!
                val processor = channel.resampleProcessor
                var outputBuffer = encoderInputBuffer!!
                if (processor.needsResampling) {
                    // Sizes the resample target at twice the scaled input. For example, 4096 bytes
                    // at a ratio of about 1.0884 needs ceil(8916.5) = 8917 bytes. The buffer is
                    // replaced only when it is too small, so it never shrinks.
                    val requiredSize = ceil(srcBuffer.remaining() * processor.sampleRateRatio * 2.0).toInt()
                    if (processor.resampleBuffer.capacity() < requiredSize) {
                        processor.resampleBuffer = ByteBuffer.allocateDirect(requiredSize)
                    }
                    processor.resampleBuffer.clear()
                    processor.resampleBuffer.order(srcBuffer.order())
                    try {
                        processor.resampler?.resample(processor.sampleRateRatio, false, srcBuffer, processor.resampleBuffer)
                    } catch (e: Exception) {
                        throw RuntimeException("Audio Resampling fails")
                    }
                    processor.resampleBuffer.flip()
                    srcBuffer = processor.resampleBuffer
                }
                val srcChannelCount = processor.srcChannelCount
                val dstChannelCount = processor.dstChannelCount
                // The output size scales the byte count by the channel ratio; for example, 1200
                // bytes of 6-channel audio mapped to 2 channels gives 1200 / 6 * 2 = 400 bytes.
                val outputSize = srcBuffer.remaining() / srcChannelCount * dstChannelCount
                if (outputSize > outputBuffer.capacity()) {
                    // Output that does not fit one encoder input is built in the overflow storage.
                    overflowBuffer.data = overflowStorage(overflowBuffer.data, outputSize)
                    outputBuffer = overflowBuffer.data!!
                }
                if (srcChannelCount == dstChannelCount) {
                    outputBuffer.put(srcBuffer)
                } else if (srcChannelCount > dstChannelCount) {
                    // Downmix: keep the first channels of each frame
                    while (srcBuffer.hasRemaining()) {
                        // Each pass reads one full source frame into readBuf and writes its first
                        // dstChannelCount 2-byte samples, so a 12-byte 6-channel frame becomes a
                        // 4-byte stereo frame.
                        srcBuffer.get(processor.readBuf, 0, processor.readBufferSize)
                        val channelCount = processor.dstChannelCount
                        for (channelIndex in 0 until channelCount) {
                            outputBuffer.put(processor.readBuf, channelIndex * 2, 2)
                        }
                    }
                } else {
                    // Upmix: repeat the last sample for the extra channels
                    while (srcBuffer.hasRemaining()) {
                        val channelCount = processor.srcChannelCount
                        for (channelIndex in 0 until channelCount) {
                            srcBuffer.get(processor.readBuf, 0, 2)
                            outputBuffer.put(processor.readBuf, 0, 2)
                        }
                        // For mono to stereo, each 2-byte sample is written once by the loop above
                        // and once here, so 2 bytes become 4.
                        val extraChannels = processor.dstChannelCount - processor.srcChannelCount
                        for (channelIndex in 0 until extraChannels) {
                            outputBuffer.put(processor.readBuf, 0, 2)
                        }
                    }
                }
                srcBuffer.flip()
                outputBuffer.flip()
                if (outputBuffer !== encoderInputBuffer) {
                    // Only what fits is queued now; the rest stays in the overflow storage.
                    overflowBuffer.presentationTimeUs = buffer.presentationTimeUs
                    val end = outputBuffer.limit()
                    outputBuffer.limit(encoderInputBuffer.capacity())
                    encoderInputBuffer.put(outputBuffer)
                    outputBuffer.limit(end)
                    encoderInputBuffer.flip()
                }
                // The encoder input is queued at the decoded buffer's time with offset 0 and no
                // flags, even when part of the data waits in overflow.
                val info = MediaCodec.BufferInfo()
                info.presentationTimeUs = buffer.presentationTimeUs
                info.size = encoderInputBuffer.remaining()
                channel.encoder.queueInputBuffer(encoderInputIndex, info.offset, info.size, info.presentationTimeUs, info.flags)
                // The decoder buffer goes back only after its data has been copied into encoder
                // input. Then the wrapper returns to the pool, or at end of stream is queued again
                // without data.
                channel.decoder.releaseOutputBuffer(buffer.bufferIndex, false)
                // A buffer that also carried end of stream is queued again with no data, so the
                // branch above sends end of stream after its samples.
                if (buffer.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    buffer.data = null
                    filledBuffers.add(buffer)
                } else {
                    channel.emptyBuffers.add(buffer)
                }
            }
            trackDataStored = true
        }

        // Feeds compressed samples from the extractor to the decoder until the decoder has no free
        // input or the extractor points at a sample of another track.
        while (!inputExhausted) {
            val currentTrackIndex = extractor.sampleTrackIndex
            val presentationTimeUs = extractor.sampleTime

            //excluding
            if (currentTrackIndex >= 0 && currentTrackIndex != trackIndex) {
                break
            }

            val result = decoder!!.dequeueInputBuffer(0)
            if (result < 0) {
                break
            }

            //trimming
            if (trimRange != null && presentationTimeUs > trimRange.endTimeUs) {
                // For example, with an end time of 5000000 us, a sample at 5000001 us ends input:
                // the track is unselected and the decoder gets an empty end-of-stream buffer. Once
                // the extractor is exhausted its sample time is -1, so this branch is skipped and
                // the one below applies.
                inputExhausted = true
                extractor.unselectTrack(trackIndex)
                decoder.queueInputBuffer(result, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                break
            }

            //end of stream
            if (currentTrackIndex < 0) {
                inputExhausted = true
                decoder.queueInputBuffer(result, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                break
            }

            val inputBuffer = decoderBuffers.codec.getInputBuffer(result)
            // The sample is read at offset 0 and queued at its own time; a sync sample from the
            // extractor is marked as a key frame for the decoder.
            val readSize = extractor.readSampleData(inputBuffer!!, 0)
            val isKeyframe = extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0

            decoder.queueInputBuffer(result, 0, readSize, extractor.sampleTime, if (isKeyframe) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
            extractor.advance()
            trackDataStored = true
        }

        return trackDataStored
    }

    /**
     * With a trim range, progress counts from the first written sample, for example 5000000 -
     * 2000000 = 3000000 us, and a last time of zero is returned as is. Without a trim range, the
     * last written time is returned.
     */
    override fun getProgressUs(): Long =
        trimRange?.let {
            if (lastOutputTimeUs > 0) { //to prevent negative case.
                lastOutputTimeUs - startTimeUs
            } else {
                lastOutputTimeUs
            }
        } ?: lastOutputTimeUs

    override fun isFinished(): Boolean =
        encoderOutputDone

    val outputFormat: MediaFormat?
        get() = actualOutputFormat

    /**
     * Always true for audio.
     */
    override fun isActive(): Boolean =
        true

    /**
     * Each codec is stopped only if it was started, then released and cleared, so a second call
     * does nothing.
     */
    override fun release() {
        decoder?.let {
            if (decoderStarted) it.stop()
            it.release()
            decoder = null
        }

        encoder?.let {
            if (encoderStarted) it.stop()
            it.release()
            encoder = null
        }
    }

    /**
     * Must run once before stepPipeline. The encoder is built from the constructor's inputFormat
     * and the decoder from the track's own format. A missing MIME type raises
     * NotSupportedTrackException, and codec creation errors become IllegalStateException.
     */
    override fun setup() {
        extractor.selectTrack(trackIndex)

        try {
            encoder = MediaCodec.createEncoderByType(inputFormat.getString(MediaFormat.KEY_MIME) ?: throw NotSupportedTrackException("mimeType is null."))
        } catch (e: IOException) {
            throw IllegalStateException(e)
        }

        encoder!!.configure(inputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        encoder!!.start()
        encoderStarted = true
        encoderBuffers = MediaCodecBufferCompatWrapper(encoder!!)

        val decoderInputFormat = extractor.getTrackFormat(trackIndex)
        try {
            decoder = MediaCodec.createDecoderByType(decoderInputFormat.getString(MediaFormat.KEY_MIME) ?: throw NotSupportedTrackException("mimeType is null."))
        } catch (e: IOException) {
            throw IllegalStateException(e)
        }

        decoder!!.configure(decoderInputFormat, null, null, 0 /* decoder */)
        decoder!!.start()
        decoderStarted = true
        decoderBuffers = MediaCodecBufferCompatWrapper(decoder!!)

        // audioChannel gets both started codecs and inputFormat; stepPipeline later reads the
        // encoder's target sample rate and channel count from its encodeFormat.
        audioChannel = AudioChannel(decoder!!, encoder!!, inputFormat)
    }

    /**
     * Returns storage of at least size bytes, reusing current when it is big enough and otherwise
     * making a new direct buffer in native byte order; either way the result is cleared for
     * writing. For example, a capacity of 8192 and a size of 12000 give a new 12000-byte buffer.
     */
    private fun overflowStorage(current: ByteBuffer?, size: Int): ByteBuffer {
        val storage = if (current != null && current.capacity() >= size) current
        else ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())
        storage.clear()
        return storage
    }

    companion object {
        private val audioSampleType: QueuedMuxer.SampleType = QueuedMuxer.SampleType.AUDIO
    }
}
