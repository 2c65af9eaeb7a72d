/*
 * Builds a text of the first ten frames of the current thread's stack, one frame per line.
 */
package jp.quatenex.linemanga.android.ui_core.util

object StackTraceMsgUtil {

    val currentStackTrace: String
        get() {
            val stackTrace = Thread.currentThread().stackTrace

            var returnMsg = ""
            for ((i, stackTraceElement) in stackTrace.withIndex()) {
                // Only indices 0 to 9 are kept; a shorter stack is copied whole.
                if (i < 10) {
                    returnMsg += "$stackTraceElement\n"
                }
            }
            return returnMsg
        }
}
