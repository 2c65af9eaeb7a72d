/*
 * Creates threads that report uncaught exceptions as errors through the SDK logger rather than the
 * default handler.
 */
package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.utils.RuntimeUtils
import java.util.concurrent.ThreadFactory

internal class ThreadFactoryWithName(val name: String): ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        // Every thread made by one factory gets the same name.
        val t = Thread(r, name)
        t.uncaughtExceptionHandler = ThreadPoolExceptionHandler()
        return t
    }

    class ThreadPoolExceptionHandler: Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            RuntimeUtils.logger.error(message = "ThreadPoolException: thread = $t", throwable = e)
        }
    }
}
