/*
 * Copies encoding keys from a source MediaFormat into a target, filling any key the source lacks
 * or holds as 0 with a fallback. The mime prefix picks the key set: video gets frame rate, bit
 * rate, rotation, colour format and I-frame interval, while audio gets bit rate, sample rate and
 * channel count. Every read goes through MediaTrackInfoGetter.getIntegerOrDefault, and the target
 * is changed in place.
 */
package com.linecorp.multimedia.transcoding.lib.cruiser.format

import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.linecorp.multimedia.transcoding.lib.cruiser.utils.MediaTrackInfoGetter
import com.linecorp.recorder.policy.CustomLimitPolicy

object CustomPolicyMediaFormatAdapter {

    @JvmStatic
    fun applyPolicyFormat(
        target: MediaFormat,
        source: MediaFormat,
        mime: String,
        policy: CustomLimitPolicy
    ) {
        // Default values
        if (mime.startsWith("video")) {
            target.setInteger(
                MediaFormat.KEY_FRAME_RATE,
                MediaTrackInfoGetter.getIntegerOrDefault(source, MediaFormat.KEY_FRAME_RATE, policy.maxWidth)
            )
            target.setInteger(
                MediaFormat.KEY_BIT_RATE,
                MediaTrackInfoGetter.getIntegerOrDefault(source, MediaFormat.KEY_BIT_RATE, policy.maxHeight)
            )
            // Rotation falls back to 0, and the colour format below falls back to surface input.
            target.setInteger(
                MediaFormat.KEY_ROTATION,
                MediaTrackInfoGetter.getIntegerOrDefault(source, MediaFormat.KEY_ROTATION, 0)
            )
            target.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaTrackInfoGetter.getIntegerOrDefault(
                    source,
                    MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                )
            )
            target.setInteger(
                MediaFormat.KEY_I_FRAME_INTERVAL,
                MediaTrackInfoGetter.getIntegerOrDefault(source, MediaFormat.KEY_I_FRAME_INTERVAL, policy.audioBitrate)
            )
        } else {
            // A mime that starts with neither "video" nor "audio" leaves target unchanged.
            if (mime.startsWith("audio")) {
                // Audio fallbacks are fixed: a source without a sample rate yields 48000 Hz, one
                // without a channel count yields 2 channels, and the bit rate falls back to 96000.
                target.setInteger(
                    MediaFormat.KEY_BIT_RATE,
                    MediaTrackInfoGetter.getIntegerOrDefault(source, MediaFormat.KEY_BIT_RATE, 96000)
                )
                target.setInteger(
                    MediaFormat.KEY_SAMPLE_RATE,
                    MediaTrackInfoGetter.getIntegerOrDefault(source, MediaFormat.KEY_SAMPLE_RATE, 48000)
                )
                target.setInteger(
                    MediaFormat.KEY_CHANNEL_COUNT,
                    MediaTrackInfoGetter.getIntegerOrDefault(source, MediaFormat.KEY_CHANNEL_COUNT, 2)
                )
            }
        }
    }
}
