/*
 * Holds the changing state of one video encoder feeding the muxer: the codec, its output buffers,
 * its reported format, the done flag and the last written timestamp.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.engine

import android.media.MediaCodec
import android.media.MediaFormat
import java.nio.ByteBuffer

internal class EncoderAndMuxer(
    val outputFormat: MediaFormat,
    val muxer: QueuedMuxer
) {
    val bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()

    var encoder: MediaCodec? = null
    var encoderStarted = false
    var encoderOutputBuffers: Array<ByteBuffer>? = null

    var actualOutputFormat: MediaFormat? = null
    var outputDone = false
    var lastPresentationTimeUs = 0L
}
