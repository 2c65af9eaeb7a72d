/*
 * Coroutine exception handler that passes any uncaught throwable to the configured LogUploader
 * logger, wrapped in UnknownException, with its class name and message in the text.
 */
package com.naver.webtoon.loguploader.scope

import com.naver.webtoon.loguploader.initializer.LogUploader
import com.naver.webtoon.loguploader.util.UnknownException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * LogCoroutineScope passes the CoroutineExceptionHandler key, so this element fills the handler
 * slot of a context.
 */
class LogExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        LogUploader.options.logger.logException(
            "Unhandled error occurred. (throwable = ${throwable::class.simpleName}:${throwable.message})",
            UnknownException(throwable)
        )
    }
}
