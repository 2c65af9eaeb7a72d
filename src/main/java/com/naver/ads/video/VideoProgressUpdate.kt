/*
 * Holds one playback position sample in milliseconds (current, buffered and total duration),
 * compared by all three fields. The companion offers EMPTY, with -1 in every field as the
 * no-progress marker, and withoutBuffer, which keeps position and duration but resets buffered to
 * -1.
 */
package com.naver.ads.video

class VideoProgressUpdate(
    val currentTimeMillis: Long,
    val bufferedTimeMillis: Long,
    val durationTimeMillis: Long
) {
    init {
        // Rounded seconds are computed but not stored.
        currentTimeMillis.takeIf { it > 0 }?.let { Math.round(it.toDouble() / 1000) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoProgressUpdate) return false
        if (currentTimeMillis != other.currentTimeMillis) return false
        if (bufferedTimeMillis != other.bufferedTimeMillis) return false
        if (durationTimeMillis != other.durationTimeMillis) return false
        return true
    }

    /**
     * Combines the same three fields as equals, using the 31 multiplier, so equal updates hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = currentTimeMillis.hashCode()
        result = 31 * result + bufferedTimeMillis.hashCode()
        result = 31 * result + durationTimeMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoProgressUpdate(" +
            "currentTimeMillis=$currentTimeMillis, " +
            "bufferedTimeMillis=$bufferedTimeMillis, " +
            "durationTimeMillis=$durationTimeMillis)"
    }

    companion object {
        @JvmField
        val EMPTY = VideoProgressUpdate(
            currentTimeMillis = -1,
            bufferedTimeMillis = -1,
            durationTimeMillis = -1
        )

        /**
         * Returns a new instance and leaves the argument unchanged, e.g. (5000, 8000, 30000)
         * becomes (5000, -1, 30000).
         */
        @JvmStatic
        fun withoutBuffer(videoProgressUpdate: VideoProgressUpdate): VideoProgressUpdate {
            return VideoProgressUpdate(
                videoProgressUpdate.currentTimeMillis,
                -1,
                videoProgressUpdate.durationTimeMillis
            )
        }
    }
}
