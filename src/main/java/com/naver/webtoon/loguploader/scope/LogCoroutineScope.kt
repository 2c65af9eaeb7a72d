/*
 * Gives each log scope its own exception handler to combine into its coroutine context.
 */
package com.naver.webtoon.loguploader.scope

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

abstract class LogCoroutineScope : CoroutineScope {
    val exceptionHandler = LogExceptionHandler(CoroutineExceptionHandler)
}
