package com.linecorp.recorder.policy

import com.linecorp.recorder.TranscodingInfo
import com.linecorp.recorder.core.MediaTrackFormat

/**
 * Applies the limits of a custom policy to media track formats
 */
object CustomLimitPolicyMediaTrackFormatAdapter {
    /**
     * Applies custom policy to track object format
     *
     * @param inputFormats MediaTrackFormat track objects
     * @param adaptiveInfo 결과 정보
     */
    fun applyPolicy(
        customLimitPolicy: CustomLimitPolicy,
        inputFormats: Array<MediaTrackFormat>,
        adaptiveInfo: TranscodingInfo.AdaptiveInfo
    ) {
        val numTracks = inputFormats.size
        // Each video or audio track overwrites adaptiveInfo, so with several tracks of a kind the
        // last one wins. Tracks that are neither are ignored.
        for (i in 0 until numTracks) {
            if (inputFormats[i].isVideo) {
                val videoFormat = MediaTrackFormat.copy(inputFormats[i])

                // Output video is always H.264 (AVC), whatever the input codec.
                videoFormat.mimeType = "video/avc"
                val inputFormatFrameRate = inputFormats[i].frameRate
                if (inputFormatFrameRate > customLimitPolicy.maxWidth) {
                    videoFormat.frameRate = customLimitPolicy.maxWidth
                }
                val inputFormatBitRate = inputFormats[i].bitRateValue
                if (inputFormatBitRate > customLimitPolicy.maxHeight) {
                    videoFormat.bitRate = customLimitPolicy.maxHeight
                }

                val w: Float = inputFormats[i].width.toFloat()
                val h: Float = inputFormats[i].height.toFloat()
                // The size is scaled in the track's stored orientation, before the rotation swap
                // below.
                val adaptiveSize = CustomLimitPolicy.computeScaledSize(customLimitPolicy, w, h)
                videoFormat.width = adaptiveSize[0]
                videoFormat.height = adaptiveSize[1]

                // For a 90 or 270 degree rotation, width and height are swapped so the frame is
                // upright once the rotation is reset.
                if (videoFormat.rotation == 90 || videoFormat.rotation == 270) {
                    val tempDimen = videoFormat.width
                    videoFormat.width = videoFormat.height
                    videoFormat.height = tempDimen
                }
                videoFormat.resetRotation()
                adaptiveInfo.videoFormat = videoFormat
                adaptiveInfo.frameRate = customLimitPolicy.frameRate
                adaptiveInfo.bitRate = customLimitPolicy.videoFrameRate
                adaptiveInfo.sampleRate = customLimitPolicy.audioBitrate

            } else if (inputFormats[i].isAudio) {
                val audioFormat = MediaTrackFormat.copy(inputFormats[i])

                // Output audio is always AAC.
                audioFormat.mimeType = "audio/mp4a-latm"

                //Audio
                val audioFormatBitRate = inputFormats[i].bitRate
                // Bit rates above 96 kbps, sample rates above 48 kHz and more than 2 channels fall
                // back to defaults; values at or under these are kept.
                if (audioFormatBitRate > 96 * 1000) {
                    audioFormat.setDefaultBitRate()
                }

                val audioFormatSampleRate = inputFormats[i].sampleRate
                if (audioFormatSampleRate > 48 * 1000) {
                    audioFormat.setDefaultSampleRate()
                }

                val audioFormatChannelCount = inputFormats[i].channelCount
                if (audioFormatChannelCount > 2) {
                    audioFormat.setDefaultChannelCount()
                }
                adaptiveInfo.audioFormat = audioFormat

            }
        }
    }
}
