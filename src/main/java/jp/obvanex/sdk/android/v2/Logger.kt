/*
 * Writes SDK log messages to Android's Log under one fixed tag, printing each level only when
 * Log.isLoggable allows that level for the tag. Every level method adds an optional exception
 * description built by exceptionString.
 */
package jp.obvanex.sdk.android.v2

import android.util.Log

internal class Logger {
    companion object {
        /**
         * This tag is also the key checked by isLoggable, so the tag's configured log level
         * decides which calls print.
         */
        private const val TAG = "maioSDK"

        fun debug(message: String, exception: Exception? = null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, message + exceptionString(exception))
            }
        }

        fun error(message: String, exception: Exception? = null) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, message + exceptionString(exception))
            }
        }

        fun info(message: String, exception: Exception? = null) {
            if (Log.isLoggable(TAG, Log.INFO)) {
                Log.i(TAG, message + exceptionString(exception))
            }
        }

        fun verbose(message: String, exception: Exception? = null) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, message + exceptionString(exception))
            }
        }

        fun warn(message: String, exception: Exception? = null) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, message + exceptionString(exception))
            }
        }

        /**
         * A null exception adds nothing. The full stack trace is added only when DEBUG is loggable
         * for the tag; otherwise only the exception message is added.
         */
        private fun exceptionString(exception: Exception?): String {
            if (exception == null) {
                return ""
            }
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                return " Exception: ${exception.stackTraceToString()}"
            }
            return " Exception: ${exception.message}"
        }
    }
}
