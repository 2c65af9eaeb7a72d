/*
 * Logger variant that forwards only ERROR and higher levels to its handler, without local
 * attributes.
 */
package com.naver.nelo.sdk.android.logger

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.logger.loghandler.LogHandler

@Suppress("UNUSED")
// Internal logger that only handles ERROR and higher levels
class InternalLogger constructor(handler: LogHandler) : Logger(handler) {

    override fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any>,
        timestamp: Long?
    ) {
        // Compares numeric level values; local attributes are dropped rather than filtered.
        if (level.value >= LogLevel.ERROR.value) {
            handler.handleLog(level, message, throwable, emptyMap(), timestamp)
        }
    }
}
