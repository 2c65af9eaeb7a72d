package com.naver.ads.video

/** Events a video ad reports to its listeners. */
enum class VideoAdEventType {
    LOADED,
    MEDIA_LOADED,
    STARTED,
    AD_PROGRESS,
    AD_BUFFERING,
    PAUSED,
    RESUMED,
    PAUSE_CLICKED,
    RESUME_CLICKED,
    REWIND_CLICKED,
    AD_CLICKED,
    AD_CLICKED_BUT_NOT_WORK,
    SKIPPED,
    COMPLETED,
    AD_CLOSE_REQUESTED,
    ALL_ADS_COMPLETED
}
