package com.naver.gfpsdk

/**
 * Outcome reported with an ad event: a normal result, no fill, a timeout or an error.
 */
enum class EventTrackingStatType {
    NORMAL,
    NO_FILL,
    TIMEOUT,
    ERROR,
}
