/*
 * Writes SDK messages to logcat through android.util.Log, filtered by one shared minimum level.
 * Each level method forwards to log, which drops messages below minLogLevel and prints nothing
 * when the format is null. Otherwise it builds the text with String.format, after turning any
 * Throwable argument into readable text through describe. The tag gets the fixed prefix unless it
 * already has it.
 */
package com.naver.ads

import android.util.Log

import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Logger of the Naver Ads SDK.
 **/
class NasLogger {
    /**
     * Each code is the matching Log priority (VERBOSE 2 up to ERROR 6). NONE uses ASSERT (7), so
     * setting minLogLevel to NONE's code drops every other level.
     */
    enum class LogLevel(val code: Int) {
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR),
        NONE(Log.ASSERT);

        companion object {
            @JvmStatic
            fun valueOfCode(code: Int): LogLevel? {
                // A code that matches no level, such as 1, gives null.
                return entries.find { it.code == code }
            }
        }
    }

    companion object {
        /**
         * Messages below this level are dropped.
         */
        @JvmField
        val minLogLevel: AtomicInteger = AtomicInteger(LogLevel.VERBOSE.code)

        @JvmStatic
        fun verbose(tag: String, format: String?, vararg args: Any?) {
            log(LogLevel.VERBOSE, tag, format, *args)
        }

        @JvmStatic
        fun debug(tag: String, format: String?, vararg args: Any?) {
            log(LogLevel.DEBUG, tag, format, *args)
        }

        @JvmStatic
        fun info(tag: String, format: String?, vararg args: Any?) {
            log(LogLevel.INFO, tag, format, *args)
        }

        @JvmStatic
        fun warn(tag: String, format: String?, vararg args: Any?) {
            log(LogLevel.WARN, tag, format, *args)
        }

        @JvmStatic
        fun error(tag: String, format: String?, vararg args: Any?) {
            log(LogLevel.ERROR, tag, format, *args)
        }

        @JvmStatic
        fun log(level: LogLevel, tag: String, format: String?, vararg args: Any?) {
            if (level.code < minLogLevel.get()) {
                return
            }

            val isPrefixedTag = tag.startsWith("NaverAdsServices.")

            if (format != null) {
                // Throwables in `args` are replaced by a readable description; on a format error the raw format is kept.
                val message = try {
                    val tweakedArgs = args.map {
                        when (it) {
                            is Throwable -> describe(it)
                            else -> it
                        }
                    }.toTypedArray()
                    // For example, the format "Failed: %s" with an UnknownHostException argument
                    // prints "Failed: UnknownHostException (no network)".
                    String.format(format, *tweakedArgs)
                } catch (f: Throwable) {
                    // A bad format or argument, such as "%d" with a String, throws, and then the
                    // raw format string is printed as the message.
                    format
                }
                // For example, the tag "Loader" is printed with the prefix in front, while a tag
                // that already starts with the prefix is used as it is.
                Log.println(level.code, if (isPrefixedTag) tag else "NaverAdsServices.$tag", message)
            }
        }

        /**
         * Walks the cause chain until a cause is null. An UnknownHostException anywhere in the
         * chain gives a short no-network text; otherwise the result is the full stack trace,
         * trimmed, with each tab replaced by four spaces.
         */
        private fun describe(error: Throwable): String {
            // Traverse through the causal chain and decide if it's no-network.
            var head: Throwable = error
            while (true) {
                when (head) {
                    is UnknownHostException -> return "UnknownHostException (no network)"
                    else -> {
                        head = head.cause ?: break
                    }
                }
            }

            return Log.getStackTraceString(error)
                .trim()
                .replace("\t", "    ")
        }
    }
}
