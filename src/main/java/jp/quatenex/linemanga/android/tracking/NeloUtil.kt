/*
 * Writes app log entries through the AppLogger SDK at a NeloDebugLevel, with an optional throwable
 * and an optional errorCode attribute map. Each function maps the level to the matching AppLogger
 * call: DEBUG to debug, INFO to logInfo, WARN to warn, ERROR to error and FATAL to crash.
 * logWithClass composes a message from class names and forwards it to logThrowable, and the
 * sendLog and log overloads only forward to logThrowable or logWithLevel.
 */
package jp.quatenex.linemanga.android.tracking

import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger

class NeloUtil {

    /**
     * Each constant carries a code from 0 for DEBUG to 4 for FATAL, rising with severity.
     */
    enum class NeloDebugLevel(val code: Int) {
        DEBUG(0),
        INFO(1),
        WARN(2),
        ERROR(3),
        FATAL(4)
    }

    companion object {
        @JvmField
        val instance: NeloUtil = NeloUtil()
        @JvmField
        var lastReportTime: Long = 0

        @JvmStatic
        fun logWithLevel(neloDebugLevel: NeloDebugLevel, errorCode: String?, message: String?) {
            // The level is non-null here, so the when covers all five constants without a
            // fallback. No throwable is passed, and a null errorCode is sent as "".
            when (neloDebugLevel) {
                NeloDebugLevel.DEBUG -> AppLogger.getLogger().debug(
                    message,
                    null,
                    mapOf("errorCode" to (errorCode ?: ""))
                )

                NeloDebugLevel.ERROR -> AppLogger.getLogger().error(
                    message,
                    null,
                    mapOf("errorCode" to (errorCode ?: ""))
                )

                NeloDebugLevel.FATAL -> AppLogger.getLogger().crash(
                    message,
                    null,
                    mapOf("errorCode" to (errorCode ?: ""))
                )

                NeloDebugLevel.INFO -> AppLogger.getLogger().logInfo(
                    message,
                    null,
                    mapOf("errorCode" to (errorCode ?: ""))
                )

                NeloDebugLevel.WARN -> AppLogger.getLogger().warn(
                    message,
                    null,
                    mapOf("errorCode" to (errorCode ?: ""))
                )
            }
        }

        @JvmStatic
        fun logThrowable(logLevel: NeloDebugLevel?, throwable: Throwable?, message: String?) {
            // No errorCode map is attached. A null level falls into the else branch and is logged
            // through logInfo.
            when (logLevel) {
                NeloDebugLevel.DEBUG -> AppLogger.getLogger().debug(message, throwable)
                NeloDebugLevel.INFO -> AppLogger.getLogger().logInfo(message, throwable)
                NeloDebugLevel.WARN -> AppLogger.getLogger().warn(message, throwable)
                NeloDebugLevel.ERROR -> AppLogger.getLogger().error(message, throwable)
                NeloDebugLevel.FATAL -> AppLogger.getLogger().crash(message, throwable)
                else -> AppLogger.getLogger().logInfo(message, throwable)
            }
        }

        @JvmStatic
        fun logWithErrorCode(
            logLevel: NeloDebugLevel?,
            throwable: Throwable?,
            errorCode: String?,
            message: String?
        ) {
            // Both a throwable and the errorCode map are sent. A null level falls back to logInfo,
            // still carrying the map.
            when (logLevel) {
                NeloDebugLevel.DEBUG -> AppLogger.getLogger().debug(
                    message,
                    throwable,
                    mapOf("errorCode" to (errorCode ?: ""))
                )

                NeloDebugLevel.INFO -> AppLogger.getLogger().logInfo(
                    message,
                    throwable,
                    mapOf("errorCode" to (errorCode ?: ""))
                )

                NeloDebugLevel.WARN -> AppLogger.getLogger().warn(
                    message,
                    throwable,
                    mapOf("errorCode" to (errorCode ?: ""))
                )

                NeloDebugLevel.ERROR -> AppLogger.getLogger().error(
                    message,
                    throwable,
                    mapOf("errorCode" to (errorCode ?: ""))
                )

                // A fatal entry always carries a throwable; a stand-in is created when none is given.
                NeloDebugLevel.FATAL -> AppLogger.getLogger().crash(
                    message,
                    throwable
                        ?: RuntimeException("No Throwable param passed for crash() API, so this is just a pre-defined Exception "),
                    mapOf("errorCode" to (errorCode ?: ""))
                )

                else -> AppLogger.getLogger().logInfo(
                    message,
                    throwable,
                    mapOf("errorCode" to (errorCode ?: ""))
                )
            }
        }

        /**
         * Log with class.
         *
         * @param level        the level
         * @param throwable    the throwable
         * @param cls          the cls
         * @param extraMessage the message
         */
        @JvmStatic
        fun logWithClass(level: NeloDebugLevel?, throwable: Throwable?, cls: Class<*>, extraMessage: String) {
            // For a class named a.B, an IOException and extraMessage "retry", the text is "a.B
            // java.io.IOException retry". With a null throwable the space after the class name
            // remains, giving "a.B  retry".
            var logString = cls.name + " " + (if (throwable == null) "" else throwable.javaClass.getName())
            if (!TextUtils.isEmpty(extraMessage)) {
                logString = logString + " " + extraMessage
            }
            logThrowable(level, throwable, logString)
        }

        /** sendLog and log: with a throwable they are logThrowable, with an error code logWithLevel. */
        @JvmStatic
        fun sendLog(level: NeloDebugLevel?, throwable: Throwable?, message: String?) = logThrowable(level, throwable, message)

        @JvmStatic
        fun sendLog(level: NeloDebugLevel, errorCode: String?, message: String?) = logWithLevel(level, errorCode, message)

        @JvmStatic
        fun log(level: NeloDebugLevel?, throwable: Throwable?, message: String?) = logThrowable(level, throwable, message)

        /**
         * The errorCode forms need a non-null level. The throwable forms accept a null level and
         * log it through logInfo.
         */
        @JvmStatic
        fun log(level: NeloDebugLevel, errorCode: String?, message: String?) = logWithLevel(level, errorCode, message)
    }
}
