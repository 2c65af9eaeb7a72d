package com.naver.ads.video

/** Where a video ad is in its playback: not started, playing, paused or ended. */
enum class VideoAdState {
    STATE_NONE,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_ENDED,
}
