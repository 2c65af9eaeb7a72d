package com.naver.nelo.sdk.android

/**
 * Whether session events are logged; SEND_WITH_SAVE also marks them as saved.
 */
enum class SessionMode {
    NONE,
    SEND_WITH_SAVE
}
