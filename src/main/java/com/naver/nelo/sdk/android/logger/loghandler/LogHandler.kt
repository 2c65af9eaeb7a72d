/*
 * Declares how a logger hands each record to a handler and reads its attributes by name.
 */
package com.naver.nelo.sdk.android.logger.loghandler

import com.naver.nelo.sdk.android.LogLevel

interface LogHandler {
    fun handleLog(
        level: LogLevel, message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any>,
        timestamp: Long?
    );

    fun getAttribute(attributeName: String): String?;
}
