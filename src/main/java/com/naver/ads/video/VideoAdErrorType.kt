package com.naver.ads.video

/** Whether a video ad error happened while loading or while playing. */
enum class VideoAdErrorType {
    LOAD,
    PLAY
}
