/*
 * Exception that keeps the given throwable as its cause, along with that cause's stack trace.
 */
package com.naver.webtoon.loguploader.util

class CreateLogHeaderException(exception: Throwable) : Exception(exception)
