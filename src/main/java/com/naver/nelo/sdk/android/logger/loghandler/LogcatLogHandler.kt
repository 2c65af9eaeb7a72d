/*
 * Implements the handler contract without sending records anywhere. When AppLogger.debuggable is
 * set, it finds the first stack frame whose class is not ignored, then reads the level, caller and
 * throwable details and swallows any error. getAttribute always returns null.
 */
package com.naver.nelo.sdk.android.logger.loghandler

import android.util.Log
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel

class LogcatLogHandler: LogHandler {
    override fun handleLog(
        level: LogLevel,
        message: String,
        throwable: Throwable?,
        localAttributes: Map<String, Any>,
        timestamp: Long?
    ) {
        try{
            val thread = if (AppLogger.debuggable) {
                // The trace begins at this method's own frame, so LogcatLogHandler and any wrapper
                // classes must be listed to reach the calling code.
                Throwable().stackTrace.firstOrNull {
                    !ignoredClassNames.contains(it.className)
                }
            } else {
                null
            }
            // The values are only read here; nothing is written to logcat.
            if (level.value <= 7) {
                level.value
            }
            if (message.length < 4096 && thread != null) {
                thread.methodName
                thread.fileName
                thread.lineNumber
            }
            if (throwable != null) {
                Log.getStackTraceString(throwable)
            }
        }catch(_: Throwable){}
    }

    override fun getAttribute(attributeName: String): String? {
        return null
    }

    companion object {
        /**
         * These are exact, fully qualified class names compared with each frame's className, and
         * the array is empty by default.
         */
        var ignoredClassNames: Array<String?> = arrayOf()
    }
}
