/*
 * Holds per-track audio conversion settings that the audio transcoder fills in when the decoder
 * reports its format, then reads while converting each decoded buffer.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.engine

import com.linecorp.recorder.util.AudioReSampler
import java.nio.ByteBuffer

internal class AudioResampleProcessor {
    var resampler: AudioReSampler? = null
    var srcChannelCount: Int = 0
    var dstChannelCount: Int = 0
    var sampleRateRatio: Double = 0.toDouble()
    var needsResampling: Boolean = false
    var resampleBuffer: ByteBuffer = ByteBuffer.allocateDirect(0)
    var readBufferSize: Int = 0
    lateinit var readBuf: ByteArray
}
