/*
 * Player lifecycle states. isInPlaybackState is true for PREPARED, PLAYING, PAUSED and ENDED, and
 * false for IDLE and PREPARING.
 */
package com.naver.ads.video.player

import java.util.EnumSet

enum class PlaybackState {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSED, ENDED;

    companion object {
        fun isInPlaybackState(state: PlaybackState) = EnumSet.of(
            PREPARED, PLAYING, PAUSED, ENDED
        ).contains(state)
    }
}
