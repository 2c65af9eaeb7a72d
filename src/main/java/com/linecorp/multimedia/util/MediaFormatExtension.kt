/*
 * Builds a new video MediaFormat from an existing one, keeping mime, width and height and taking
 * frame rate, bit rate, I-frame interval and colour format through getIntegerOrDefault fallbacks.
 * Rotation, profile and level carry over only on request, duration only when present, and a source
 * without a mime yields null.
 */
package com.linecorp.multimedia.util

import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.linecorp.multimedia.transcoding.lib.cruiser.utils.MediaTrackInfoGetter

object MediaFormatExtension {
    /**
     * From Java this is a static method that takes the source format as its first argument.
     */
    @JvmStatic
    fun MediaFormat.copyVideoFormat(
        keepProfileAndLevel: Boolean,
        keepRotation: Boolean,
    ): MediaFormat? {
        val mimeType = getString(MediaFormat.KEY_MIME)
        if (mimeType != null) {
            // Width and height are read directly, so unlike the other keys they get no fallback.
            return MediaFormat.createVideoFormat(
                mimeType, getInteger(MediaFormat.KEY_WIDTH),
                getInteger(MediaFormat.KEY_HEIGHT)
            ).apply {
                // A missing or zero value falls back to 30 fps here, to 1,200,000 bps for bit rate
                // and to 1 second for the I-frame interval.
                setInteger(
                    MediaFormat.KEY_FRAME_RATE,
                    MediaTrackInfoGetter.getIntegerOrDefault(this@copyVideoFormat, MediaFormat.KEY_FRAME_RATE, 30)
                )
                setInteger(
                    MediaFormat.KEY_BIT_RATE,
                    MediaTrackInfoGetter.getIntegerOrDefault(this@copyVideoFormat, MediaFormat.KEY_BIT_RATE, 1_200_000)
                )
                setInteger(
                    MediaFormat.KEY_I_FRAME_INTERVAL,
                    MediaTrackInfoGetter.getIntegerOrDefault(this@copyVideoFormat, MediaFormat.KEY_I_FRAME_INTERVAL, 1)
                )
                // Without keepRotation the copy carries no rotation key at all.
                if (keepRotation) {
                    setInteger(
                        MediaFormat.KEY_ROTATION,
                        MediaTrackInfoGetter.getIntegerOrDefault(this@copyVideoFormat, MediaFormat.KEY_ROTATION, 0)
                    )
                }
                setInteger(
                    MediaFormat.KEY_COLOR_FORMAT,
                    MediaTrackInfoGetter.getIntegerOrDefault(
                        this@copyVideoFormat,
                        MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                    )
                )
                // set duration value manually
                if (this@copyVideoFormat.containsKey(MediaFormat.KEY_DURATION)) {
                    setLong(MediaFormat.KEY_DURATION, this@copyVideoFormat.getLong(MediaFormat.KEY_DURATION))
                }

                // Profile and level are copied only when present and are never defaulted.
                if (keepProfileAndLevel) {
                    if (this@copyVideoFormat.containsKey(MediaFormat.KEY_PROFILE)) {
                        setInteger(MediaFormat.KEY_PROFILE, this@copyVideoFormat.getInteger(MediaFormat.KEY_PROFILE))
                    }

                    if (this@copyVideoFormat.containsKey(MediaFormat.KEY_LEVEL)) {
                        setInteger(MediaFormat.KEY_LEVEL, this@copyVideoFormat.getInteger(MediaFormat.KEY_LEVEL))
                    }
                }
            }
        }

        return null
    }
}
