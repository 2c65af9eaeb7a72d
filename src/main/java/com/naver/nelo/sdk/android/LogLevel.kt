package com.naver.nelo.sdk.android

/**
 * Severity of a log; value orders the levels, so a handler drops logs below its own level.
 */
enum class LogLevel(val value: Int) {
    VERBOSE(0),
    DEBUG(1),
    INFO(2),
    WARN(3),
    ERROR(4),
    FATAL(5)
}
