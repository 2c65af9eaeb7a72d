/*
 * Wraps a mutable list of video decorations; equality and hashing follow only the list's contents,
 * so instances holding equal decorations in the same order compare equal.
 */
package com.linecorp.multimedia.transcoding.info.decoration

import com.linecorp.recorder.effect.VideoDecoration

class VideoDecorationRenderInfo {

    /**
     * True once at least one decoration has been added.
     */
    fun hasDecorations() = videoDecorations.isNotEmpty()

    val videoDecorations = ArrayList<VideoDecoration>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VideoDecorationRenderInfo) {
            return false
        }

        return videoDecorations == other.videoDecorations
    }

    override fun hashCode(): Int {
        return videoDecorations.hashCode()
    }

    override fun toString(): String {
        return "VideoDecorationRenderInfo(yukiFilterEffector=null, videoDecorations=$videoDecorations)"
    }

}
