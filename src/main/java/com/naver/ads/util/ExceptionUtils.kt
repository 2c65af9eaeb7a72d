/*
 * Returns the cause of an exception whose exact class is listed, if that cause is an Exception;
 * otherwise the exception itself, and subclasses never match.
 */
package com.naver.ads.util

internal object ExceptionUtils {

    fun <T : Exception> unwrap(
        exception: Exception,
        vararg unwrapTargetClasses: Class<out T>
    ): Exception {
        var result: Exception = exception
        unwrapTargetClasses.find { exception.javaClass == it }?.also {
            result = exception.cause as? Exception ?: result
        }
        return result
    }
}
