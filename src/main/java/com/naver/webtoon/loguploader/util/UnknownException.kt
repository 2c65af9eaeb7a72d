/*
 * Wraps an unexpected throwable as its cause. LogExceptionHandler uses it for uncaught coroutine
 * errors.
 */
package com.naver.webtoon.loguploader.util

class UnknownException(e: Throwable) : Exception(e)
