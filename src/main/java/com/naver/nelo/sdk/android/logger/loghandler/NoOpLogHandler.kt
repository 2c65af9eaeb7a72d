/*
 * Accepts every log and attribute request but does nothing with them, returning null for every
 * attribute. Each call is reported at error level as a sign that the logger was built incorrectly.
 */
package com.naver.nelo.sdk.android.logger.loghandler

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.utils.RuntimeUtils

class NoOpLogHandler: LogHandler {
    override fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any>,
        timestamp: Long?
    ) {
        RuntimeUtils.logger.error("NoOpLogHandler handleLog, It's a no op log handler! There may be something wrong when building the logger");
    }

    override fun getAttribute(attributeName: String): String? {
        RuntimeUtils.logger.error("NoOpLogHandler getAttribute, It's a no op log handler! There may be something wrong when building the logger");
        return null;
    }
}
