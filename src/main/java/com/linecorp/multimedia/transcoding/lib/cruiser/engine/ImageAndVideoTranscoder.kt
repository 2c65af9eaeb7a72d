/*
 * Transcodes a video track, or image frames, into encoded video through a surface. A decoder
 * helper renders frames into the encoder's input surface, and the encoder's output is written to
 * the shared QueuedMuxer. setup must run once first; it configures the encoder, hands its input
 * surface to the helper and starts both. Each stepPipeline call drains the encoder, then the
 * helper's decoder output, then the helper's input, and returns whether anything moved.
 * EncoderAndMuxer carries the encoder state that these steps share.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.engine

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import com.linecorp.multimedia.transcoding.info.TranscodingCoreInfo
import com.linecorp.multimedia.transcoding.lib.cruiser.engine.decoder.TrackExtractorAndDecoder
import com.linecorp.multimedia.transcoding.lib.cruiser.engine.decoder.VideoExtractorAndDecoder
import com.linecorp.multimedia.transcoding.lib.cruiser.exception.NotSupportedTrackException
import com.linecorp.multimedia.util.MediaFormatExtension
import net.mivivex.androidtranscoder.engine.StartPointListener
import java.io.IOException

internal class ImageAndVideoTranscoder(
    varExtractor: MediaExtractor?,
    trackIndex: Int,
    outputFormat: MediaFormat,
    muxer: QueuedMuxer,
    transcodingCoreInfo: TranscodingCoreInfo
) : TrackTranscoder {
    private val encoderAndMuxer: EncoderAndMuxer
    private val decoder: TrackExtractorAndDecoder
    /**
     * Returned by isActive.
     */
    private val isCropEnabled: Boolean

    init {
        isCropEnabled = transcodingCoreInfo.trackSelector.isCropEnabled

        encoderAndMuxer = EncoderAndMuxer(outputFormat, muxer)
        // Priority 1 decodes the video track through the extractor, which must then be non-null or
        // an Error is thrown; any other priority uses ImageFrameExtractorAndDecoder with no
        // extractor.
        decoder = if (transcodingCoreInfo.priority == 1) {
            val extractor = varExtractor ?: throw Error("extractor is null.")
            val inputFormat = extractor.getTrackFormat(trackIndex)
            VideoExtractorAndDecoder(extractor, inputFormat, trackIndex, outputFormat, transcodingCoreInfo)
        } else {
            ImageFrameExtractorAndDecoder()
        }
    }

    /**
     * Start-point notifications are ignored for this track.
     */
    override fun setStartPointListener(startPointListener: StartPointListener) {
    }

    @Suppress("DEPRECATION")
    override fun stepPipeline(): Boolean {
        var trackDataStored = false

        // Drains the encoder until it has nothing ready or has emitted end of stream; data is read
        // from the buffer array fetched at start or after a buffers-changed event.
        while (true) {
            val encoder = encoderAndMuxer.encoder ?: throw Error("encoder shouldn't be null.")
            if (encoderAndMuxer.outputDone) {
                break
            }

            val bufferInfo = encoderAndMuxer.bufferInfo
            val encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 0)
            val muxer = encoderAndMuxer.muxer

            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break
            }

            if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderAndMuxer.encoderOutputBuffers = encoder.outputBuffers
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (encoderAndMuxer.actualOutputFormat != null) {
                    throw RuntimeException("Video output format changed twice.")
                }
                encoderAndMuxer.actualOutputFormat = encoder.outputFormat
                muxer.addTrack(QueuedMuxer.SampleType.VIDEO, encoderAndMuxer.actualOutputFormat!!)
            } else { // encoderStatus >= 0
                if (encoderAndMuxer.actualOutputFormat == null) {
                    throw RuntimeException("Could not determine actual output format.")
                }

                // The end-of-stream buffer is still written to the muxer, with offset, size and
                // time reset to zero.
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    encoderAndMuxer.outputDone = true
                    bufferInfo.set(0, 0, 0, bufferInfo.flags)
                }
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                    // SPS or PPS, which should be passed by MediaFormat.
                    encoder.releaseOutputBuffer(encoderStatus, false)
                } else {
                    val encoderOutputBuffers = encoderAndMuxer.encoderOutputBuffers
                        ?: throw Error("encoderOutputBuffers shouldn't be null.")
                    muxer.writeSampleData(bufferInfo, QueuedMuxer.SampleType.VIDEO, encoderOutputBuffers[encoderStatus])
                    encoderAndMuxer.lastPresentationTimeUs = bufferInfo.presentationTimeUs
                    encoder.releaseOutputBuffer(encoderStatus, false)
                }
            }
            trackDataStored = true
        }

        var decoderOutputStatus: Int
        // A result of 1 makes the drain run again at once, and any nonzero result counts as
        // progress.
        do {
            decoderOutputStatus = decoder.drainDecoderOutput()
            if (decoderOutputStatus != 0) {
                trackDataStored = true
            }
        } while (decoderOutputStatus == 1)

        // Decoder input is fed for as long as the helper reports that it did something.
        while (decoder.feedDecoderInput() != 0) {
            trackDataStored = true
        }

        return trackDataStored
    }

    /**
     * Progress is the time of the last video sample written to the muxer.
     */
    override fun getProgressUs(): Long =
        encoderAndMuxer.lastPresentationTimeUs

    override fun isFinished(): Boolean =
        encoderAndMuxer.outputDone

    /**
     * Throws an Error if read before the encoder has reported its format.
     */
    val outputFormat: MediaFormat
        get() = encoderAndMuxer.actualOutputFormat ?: throw Error("actualOutputFormat is null.")

    override fun isActive(): Boolean =
        isCropEnabled

    /**
     * The decoder helper is released before the encoder, and the encoder is stopped only if it was
     * started.
     */
    override fun release() {
        decoder.release()
        encoderAndMuxer.run {
            if (encoderStarted) encoder?.stop()
            encoder?.release()
            encoder = null
        }
    }

    /**
     * Must run before stepPipeline. MediaCodec fixes the order: configure, then
     * createInputSurface, then start. The surface goes to the decoder helper, so decoded frames
     * reach the encoder without passing through byte buffers.
     */
    override fun setup() {
        // Setup video encoder
        val outputFormat = encoderAndMuxer.outputFormat

        try {
            encoderAndMuxer.encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME) ?: throw NotSupportedTrackException("mimeType is null."))
        } catch (e: IOException) {
            throw IllegalStateException(e)
        }

        val encoder = encoderAndMuxer.encoder ?: throw Error("encoder shouldn't be null.")

        // First tries a copy of the output format made with the first flag true; if configure
        // throws, it retries with a copy made with that flag false, and a null copy raises
        // NotSupportedTrackException.
        val mediaFormat = MediaFormatExtension.copyVideoFormat(outputFormat, true, false)

        try {
            encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        } catch (configureException: Exception) {
            val encoder1 = encoderAndMuxer.encoder ?: throw Error("encoder shouldn't be null.")
            val fallbackMediaFormat2 = MediaFormatExtension.copyVideoFormat(outputFormat, false, false) ?: throw NotSupportedTrackException("MediaFormatWithoutProfile shouldn't be null")
            encoder1.configure(fallbackMediaFormat2, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        }
        val encoder2 = encoderAndMuxer.encoder ?: throw Error("encoder shouldn't be null.")

        val inputSurface = encoder2.createInputSurface()

        decoder.initInputSurface(inputSurface)
        val encoder3 = encoderAndMuxer.encoder ?: throw Error("encoder shouldn't be null.")
        encoder3.start()
        encoderAndMuxer.encoderStarted = true
        encoderAndMuxer.encoderOutputBuffers = encoder3.outputBuffers

        // When the helper reaches end of stream, the encoder is signalled through its input
        // surface, which leads to the end-of-stream output that sets outputDone.
        decoder.setOnEndOfStreamListener { encoderAndMuxer.encoder?.signalEndOfInputStream() }

        decoder.start()
    }
}
