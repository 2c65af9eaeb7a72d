/*
 * Holds per-request transcoding settings: trim points in microseconds, a mute flag, a retry count
 * and an optional limit policy. fromMap builds one from string key-value pairs and falls back to
 * defaults for absent or unparsable values. When a map is given, fromMap always attaches a policy.
 * Equality, hashing and text output are written by hand and cover the same five properties.
 */
package com.linecorp.multimedia.transcoding.info

import android.media.MediaCodecInfo.CodecProfileLevel
import com.linecorp.recorder.policy.CustomLimitPolicy

data class MediaCodecInfo(var isMute: Boolean = false,
                          var retryCnt: Int = 0) {

    var transcodingPolicy: CustomLimitPolicy? = null

    var startTimeUs: Long = -1L

    var endTimeUs: Long = -1L

    /**
     * Compares the two constructor fields and the three body properties, which a generated data
     * class equals would leave out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MediaCodecInfo) {
            return false
        }

        return transcodingPolicy == other.transcodingPolicy &&
                startTimeUs == other.startTimeUs &&
                endTimeUs == other.endTimeUs &&
                isMute == other.isMute &&
                retryCnt == other.retryCnt
    }

    override fun hashCode(): Int {
        // A null policy hashes to 0 through Kotlin's nullable hashCode, so models without a policy
        // still hash consistently.
        var result = transcodingPolicy.hashCode()
        result = 31 * result + startTimeUs.hashCode()
        result = 31 * result + endTimeUs.hashCode()
        result = 31 * result + (if (isMute) 1 else 0)
        result = 31 * result + retryCnt.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaCodecInfo(transocodingPolicy=$transcodingPolicy, startTimeUs=$startTimeUs, endTimeUs=$endTimeUs, isMute=$isMute, retryCnt=$retryCnt)"
    }

    companion object {

        @JvmStatic
        fun fromMap(map: Map<String, String?>?): MediaCodecInfo {
            // A null map yields all defaults: no trim points (-1), not muted, zero retries and no
            // policy.
            if (null == map) {
                return MediaCodecInfo()
            }

            val model = MediaCodecInfo()

            val startTimeStr = map["startpoint"]
            val endTimeDStr = map["endpoint"]

            val muteStr = map["ismute"]

            val widthStr = map["width"]
            val heightStr = map["height"]
            val bitrateStr = map["bitrate"]
            val fpsStr = map["fps"]
            val profileStr = map["profile"]
            val iframeStr = map["ifameinterval"]

            try {
                // Absent keys fall to -1 through the elvis; text such as 12.5 throws and is also
                // mapped to -1.
                model.startTimeUs = startTimeStr?.toLong() ?: -1L
            } catch (e: java.lang.NumberFormatException) {
                model.startTimeUs = -1L
            }

            try {
                model.endTimeUs = endTimeDStr?.toLong() ?: -1L
            } catch (e: java.lang.NumberFormatException) {
                model.endTimeUs = -1L
            }
            // Only the text true, ignoring case, turns mute on; any other value or a missing key
            // leaves it off.
            model.isMute = muteStr?.let { it.toBoolean() } ?: false

            var width = CustomLimitPolicy.parsePositiveIntOrDefault(widthStr, 960)
            var height = CustomLimitPolicy.parsePositiveIntOrDefault(heightStr, 540)
            // 640x480 미만이면 기본 크기 사용
            if (width < 640 || height < 480) {
                width = 960
                height = 540
            }

            var videoBitrate = CustomLimitPolicy.parsePositiveIntOrDefault(bitrateStr, 1200000)
            val videoFrameRate = CustomLimitPolicy.parsePositiveIntOrDefault(fpsStr, 30)

            val avcProfile = CustomLimitPolicy.parsePositiveIntOrDefault(profileStr, 1)  // Baseline
            // Chooses an interval from the Android AVC profile constants: High (8) gives 2048,
            // Main (2) gives 4096, and any other value, Baseline included, gives 512.
            val keyFrameInterval = when (avcProfile) {
                CodecProfileLevel.AVCProfileBaseline -> 512
                CodecProfileLevel.AVCProfileMain -> 4096
                CodecProfileLevel.AVCProfileHigh -> 2048
                else -> 512
            }
            val audioBitrate = CustomLimitPolicy.parsePositiveIntOrDefault(iframeStr, 1)

            var videoPolicy: CustomLimitPolicy = CustomLimitPolicy()
            videoPolicy.width = width
            videoPolicy.height = height
            videoPolicy.maxHeight = videoBitrate
            videoPolicy.maxWidth = videoFrameRate
            videoPolicy.profile = avcProfile
            videoPolicy.videoFrameRate = keyFrameInterval
            videoPolicy.audioBitrate = audioBitrate

            model.transcodingPolicy = videoPolicy

            return model
        }
    }
}
