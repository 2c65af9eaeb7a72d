package com.naver.gfpsdk.internal.mediation.nda.admute

/** Steps of the ad mute (hide this ad) flow. */
enum class AdMuteStatus {
    IDLE,
    FEEDBACK,
    CONFIRM,
    BLOCKED
}
