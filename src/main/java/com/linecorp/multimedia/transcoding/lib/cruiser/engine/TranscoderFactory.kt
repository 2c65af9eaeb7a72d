/*
 * Chooses the TrackTranscoder for one track. It returns an IgnoreTrackTranscoder when either
 * format or its mime is missing, or the track is unselected or not found. It returns a
 * PassThroughTrackTranscoder when samples can be copied unchanged. Otherwise it returns
 * ImageAndVideoTranscoder for video or AudioTrackTranscoder for audio. Pass-through requires no
 * decorations for video and equal mimes for audio, and under a policy the source must already be
 * within its limits.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.engine

import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import com.linecorp.multimedia.transcoding.info.TranscodingCoreInfo
import com.linecorp.multimedia.transcoding.lib.cruiser.utils.MediaTrackInfoGetter
import com.linecorp.recorder.policy.CustomLimitPolicy
import net.mivivex.androidtranscoder.engine.IgnoreTrackTranscoder

internal object TranscoderFactory {

    /**
     * The audio pass-through limits: 96000 bps, 48000 Hz and 2 channels.
     */
    private const val META_MAX_AUDIO_BIT_RATE = 96000
    private const val META_MAX_SAMPLE_RATE = 48000
    private const val META_MAX_CHANNEL_COUNT = 2

    fun create(
        sampleType: QueuedMuxer.SampleType,
        collectedTrackId: Int,
        isTrackSelected: Boolean,
        extractor: MediaExtractor,
        muxer: QueuedMuxer,
        coreInfo: TranscodingCoreInfo,
        sourceMediaFormat: MediaFormat?,
        policy: CustomLimitPolicy?,
        targetMediaFormat: MediaFormat?
    ): TrackTranscoder {
        if (sourceMediaFormat == null) {
            return IgnoreTrackTranscoder()
        }
        val nowMime = sourceMediaFormat.getString(MediaFormat.KEY_MIME) ?: return IgnoreTrackTranscoder()
        if (targetMediaFormat == null) {
            return IgnoreTrackTranscoder()
        }
        val nextMime = targetMediaFormat.getString(MediaFormat.KEY_MIME) ?: return IgnoreTrackTranscoder()
        // -1 is the engine's marker for a track kind that was not found.
        if (!isTrackSelected || collectedTrackId == -1) {
            return IgnoreTrackTranscoder()
        }
        // leaving this block without returning means the track has to be re-encoded
        run passThroughCheck@{
            // Video is a candidate only without decorations, and audio only when the source and
            // target mimes match; for example, vorbis to mp4a-latm always re-encodes.
            if ((!coreInfo.decorationRenderInfo.hasDecorations()
                    || sampleType != QueuedMuxer.SampleType.VIDEO) && (nowMime == nextMime
                        || sampleType != QueuedMuxer.SampleType.AUDIO)
            ) {
                // Without a policy, any candidate passes through with no further checks.
                if (policy != null) {
                    val mime = sourceMediaFormat.getString(MediaFormat.KEY_MIME)
                    if (mime == "video/avc") {
                        val rotate: Int =
                            MediaTrackInfoGetter.getIntegerOrDefault(
                                sourceMediaFormat, MediaFormat.KEY_ROTATION, 0
                            )

                        // Any rotation, such as 90, forces a re-encode.
                        if (rotate != 0) {
                            return@passThroughCheck
                        }

                        val width: Float =
                            MediaTrackInfoGetter.getIntegerOrDefault(sourceMediaFormat, MediaFormat.KEY_WIDTH, 0)
                                .toFloat()
                        val height: Float =
                            MediaTrackInfoGetter.getIntegerOrDefault(sourceMediaFormat, MediaFormat.KEY_HEIGHT, 0)
                                .toFloat()
                        val policySize = CustomLimitPolicy.computeScaledSize(
                            policy, width, height
                        )
                        // A source larger than its policy-scaled size must be scaled, so it is
                        // re-encoded.
                        if (width > policySize[0] || height > policySize[1]) {
                            return@passThroughCheck
                        }
                        val frameRate = MediaTrackInfoGetter.getIntegerOrDefault(
                            sourceMediaFormat,
                            MediaFormat.KEY_FRAME_RATE,
                            0
                        )
                        // A missing (0) frame rate or one above policy.maxWidth re-encodes.
                        if (frameRate == 0 || frameRate > policy.maxWidth) {
                            return@passThroughCheck
                        }
                        val bitRate =
                            MediaTrackInfoGetter.getIntegerOrDefault(sourceMediaFormat, MediaFormat.KEY_BIT_RATE, 0)
                        // The engine has already replaced this bitrate in setupTracks, so the
                        // check uses the metadata bitrate (or maxHeight).
                        if (bitRate == 0 || bitRate > policy.maxHeight) {
                            return@passThroughCheck
                        }
                        val profile = MediaTrackInfoGetter.getIntegerOrDefault(
                            sourceMediaFormat,
                            MediaFormat.KEY_PROFILE,
                            0
                        )
                        // Only Baseline profile at level 3.2 passes through; every other profile
                        // or level re-encodes.
                        if (profile != MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline) {
                            return@passThroughCheck
                        }
                        val level =
                            MediaTrackInfoGetter.getIntegerOrDefault(
                                sourceMediaFormat,
                                MediaFormat.KEY_LEVEL,
                                0
                            )
                        if (level != MediaCodecInfo.CodecProfileLevel.AVCLevel32) {
                            return@passThroughCheck
                        }
                    } else if (mime == "audio/mp4a-latm") {
                        val aacProfile =
                            MediaTrackInfoGetter.getIntegerOrDefault(sourceMediaFormat, MediaFormat.KEY_AAC_PROFILE, 0)
                        // Only AAC-LC passes; a missing AAC profile re-encodes.
                        if (aacProfile == 0 || aacProfile != MediaCodecInfo.CodecProfileLevel.AACObjectLC) {
                            return@passThroughCheck
                        }
                        val audioBitRate =
                            MediaTrackInfoGetter.getIntegerOrDefault(
                                sourceMediaFormat,
                                MediaFormat.KEY_BIT_RATE,
                                0
                            )
                        // Each missing (0) or over-limit bitrate, sample rate or channel count
                        // re-encodes.
                        if (audioBitRate == 0 || audioBitRate > META_MAX_AUDIO_BIT_RATE) {
                            return@passThroughCheck
                        }
                        val sampleRate: Int =
                            MediaTrackInfoGetter.getIntegerOrDefault(
                                sourceMediaFormat,
                                MediaFormat.KEY_SAMPLE_RATE,
                                0
                            )
                        if (sampleRate == 0 || sampleRate > META_MAX_SAMPLE_RATE) {
                            return@passThroughCheck
                        }
                        val channelCount = MediaTrackInfoGetter.getIntegerOrDefault(
                            sourceMediaFormat,
                            MediaFormat.KEY_CHANNEL_COUNT,
                            0
                        )
                        if (channelCount == 0
                            || channelCount > META_MAX_CHANNEL_COUNT
                        ) {
                            return@passThroughCheck
                        }
                    } else {
                        // Under a policy any other mime re-encodes, for example video/hevc.
                        return@passThroughCheck
                    }
                }
                // Pass-through receives the trim range, so copied samples follow the same trim as
                // re-encoded ones.
                return PassThroughTrackTranscoder(
                    extractor, collectedTrackId, muxer, sampleType, coreInfo.trimRange
                )
            }
        }
        // Re-encoding transcoders receive the target format built by the engine; video also gets
        // the full core info.
        return if (sampleType == QueuedMuxer.SampleType.VIDEO) {
            ImageAndVideoTranscoder(
                extractor, collectedTrackId, targetMediaFormat, muxer, coreInfo
            )
        } else {
            AudioTrackTranscoder(
                extractor, collectedTrackId, targetMediaFormat, muxer, coreInfo.trimRange
            )
        }
    }
}
