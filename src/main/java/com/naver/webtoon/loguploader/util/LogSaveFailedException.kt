/*
 * Exception that carries the throwable behind a failed log save as its cause.
 */
package com.naver.webtoon.loguploader.util

class LogSaveFailedException(exception: Throwable) : Exception(exception)
