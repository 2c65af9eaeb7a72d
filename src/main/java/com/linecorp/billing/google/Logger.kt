/*
 * Writes the billing client's messages to Logcat under one mutable tag. The short names d, i and e
 * forward to the named levels, and w logs a warning.
 */
package com.linecorp.billing.google

import android.util.Log

/**
 * Log output of the billing client, under [tag].
 */
internal object Logger {
    var tag: String = "LineBilling"

    fun verbose(message: String) { Log.v(tag, message) }
    fun debug(message: String) { Log.d(tag, message) }
    fun info(message: String) { Log.i(tag, message) }
    fun error(message: String) { Log.e(tag, message) }

    /** Logs the calling method's name. */
    fun trace(message: String) {
        // Index 1 of a fresh stack trace is the method that called trace; if there is no such
        // frame, the name prints as null.
        val caller = Throwable().stackTrace.getOrNull(1)
        Log.v(tag, "${caller?.methodName}: $message")
    }

    fun d(message: String) = debug(message)
    fun i(message: String) = info(message)
    fun w(message: String) { Log.w(tag, message) }
    fun e(message: String) = error(message)
}
