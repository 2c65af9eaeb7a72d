/*
 * Describes a trim window in microseconds plus seek modes. validate rejects an EXACT start mode
 * and any negative, empty or reversed range, and toSeekFlag maps seekMode to a MediaExtractor
 * flag.
 */
package com.linecorp.recorder

import android.media.MediaExtractor

data class TrimRange(
    var startTimeUs: Long = 0L,
    var endTimeUs: Long = 0L,
    var seekModeForStartTime: Mode = Mode.PREVIOUS_SYNC
) {
    lateinit var seekMode: Mode
        internal set

    enum class Mode {
        PREVIOUS_SYNC, NEXT_SYNC, CLOSEST_SYNC, EXACT
    }

    /**
     * Reads seekMode, not seekModeForStartTime, so it throws if seekMode was never assigned; EXACT
     * falls back to the previous-sync flag.
     */
    fun toSeekFlag(): Int =
        when (seekMode) {
            Mode.PREVIOUS_SYNC -> MediaExtractor.SEEK_TO_PREVIOUS_SYNC
            Mode.NEXT_SYNC -> MediaExtractor.SEEK_TO_NEXT_SYNC
            Mode.CLOSEST_SYNC -> MediaExtractor.SEEK_TO_CLOSEST_SYNC
            else -> MediaExtractor.SEEK_TO_PREVIOUS_SYNC
        }

    fun validate() {
        when (seekModeForStartTime) {
            Mode.PREVIOUS_SYNC -> {
            }
            Mode.NEXT_SYNC -> {
            }
            Mode.CLOSEST_SYNC -> {
            }
            Mode.EXACT -> throw RuntimeException("TrimRange.Mode.EXACT is not supported yet.")
        }
        // For example, start 0 with end 0 is rejected, because end must exceed start.
        if (startTimeUs < 0L || endTimeUs < 0L || endTimeUs <= startTimeUs) {
            throw IllegalArgumentException("Trim range is wrong. startTimeUs: $startTimeUs endTimeUs: $endTimeUs")
        }
    }
}
