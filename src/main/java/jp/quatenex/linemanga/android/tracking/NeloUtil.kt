package jp.quatenex.linemanga.android.tracking

import android.text.TextUtils
import com.applovin.impl.adview.r_2
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.logger.Logger
import app.startup.tasks.StartupCallbacks

class NeloUtil {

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
        @JvmField
        val logQueue = StartupCallbacks(6)

        @JvmStatic
        fun logWithLevel(neloDebugLevel: NeloDebugLevel, errorCode: String?, message: String?) {
            when (neloDebugLevel) {
                NeloDebugLevel.DEBUG -> Logger.c(
                    AppLogger.b(),
                    message,
                    null,
                    r_2.m("errorCode", errorCode),
                    4 - 2
                )

                NeloDebugLevel.ERROR -> Logger.d(
                    AppLogger.b(),
                    message,
                    null,
                    r_2.m("errorCode", errorCode),
                    4 - 2
                )

                NeloDebugLevel.FATAL -> Logger.b(
                    AppLogger.b(),
                    message,
                    null,
                    r_2.m("errorCode", errorCode),
                    4 - 2
                )

                NeloDebugLevel.INFO -> Logger.j(
                    AppLogger.b(),
                    message,
                    null,
                    r_2.m("errorCode", errorCode),
                    4 - 2
                )

                NeloDebugLevel.WARN -> Logger.l(
                    AppLogger.b(),
                    message,
                    null,
                    r_2.m("errorCode", errorCode),
                    4 - 2
                )
            }
        }

        @JvmStatic
        fun logThrowable(logLevel: NeloDebugLevel?, throwable: Throwable?, message: String?) {
            // A null level takes the else branch, which is the same call as INFO.
            when (logLevel) {
                NeloDebugLevel.DEBUG -> Logger.c(AppLogger.b(), message, throwable, null, 4)
                NeloDebugLevel.INFO -> Logger.j(AppLogger.b(), message, throwable, null, 4)
                NeloDebugLevel.WARN -> Logger.l(AppLogger.b(), message, throwable, null, 4)
                NeloDebugLevel.ERROR -> Logger.d(AppLogger.b(), message, throwable, null, 4)
                NeloDebugLevel.FATAL -> Logger.b(AppLogger.b(), message, throwable, null, 4)
                else -> Logger.j(AppLogger.b(), message, throwable, null, 4)
            }
        }

        @JvmStatic
        fun logWithErrorCode(
            logLevel: NeloDebugLevel?,
            throwable: Throwable?,
            errorCode: String?,
            message: String?
        ) {
            // A null level goes down the INFO path. In the Logger.h branches, a null message
            // becomes the text "null", while the INFO path passes the message through unchanged.
            when (logLevel) {
                NeloDebugLevel.DEBUG -> Logger.h(
                    AppLogger.b(),
                    LogLevel.DEBUG,
                    message.toString(),
                    throwable,
                    mapOf("errorCode" to errorCode)
                )

                NeloDebugLevel.INFO -> AppLogger.b().i(
                    message,
                    throwable,
                    mapOf("errorCode" to errorCode)
                )

                NeloDebugLevel.WARN -> Logger.h(
                    AppLogger.b(),
                    LogLevel.WARN,
                    message.toString(),
                    throwable,
                    mapOf("errorCode" to errorCode)
                )

                NeloDebugLevel.ERROR -> Logger.h(
                    AppLogger.b(),
                    LogLevel.ERROR,
                    message.toString(),
                    throwable,
                    mapOf("errorCode" to errorCode)
                )

                // A fatal entry always carries a throwable; a stand-in is created when none is given.
                NeloDebugLevel.FATAL -> Logger.h(
                    AppLogger.b(),
                    LogLevel.FATAL,
                    message.toString(),
                    throwable
                        ?: RuntimeException("No Throwable param passed for crash() API, so this is just a pre-defined Exception "),
                    mapOf("errorCode" to errorCode)
                )

                else -> AppLogger.b().i(
                    message,
                    throwable,
                    mapOf("errorCode" to errorCode)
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
            // For class a.B, an IOException and "x", this gives "a.B java.io.IOException x". With
            // no throwable and an empty message it gives "a.B " with a trailing space.
            var logString = cls.name + " " + (if (throwable == null) "" else throwable.javaClass.getName())
            if (!TextUtils.isEmpty(extraMessage)) {
                logString = logString + " " + extraMessage
            }
            logThrowable(level, throwable, logString)
        }
    }
}
