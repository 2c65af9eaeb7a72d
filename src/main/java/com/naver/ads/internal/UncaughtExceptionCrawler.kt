/*
 * Installs a ChainedExceptionHandler as the default uncaught-exception handler, wrapping the
 * handler that was default before. The shared installed flag allows this only once while it stays
 * set.
 */
package com.naver.ads.internal

import com.naver.ads.inspector.EventCrawler
import java.util.concurrent.atomic.AtomicBoolean

class UncaughtExceptionCrawler : EventCrawler {
    override fun crawl(hub: EventHubImpl) {
        if (installed.compareAndSet(false, true)) {
            Thread.setDefaultUncaughtExceptionHandler(
                ChainedExceptionHandler(
                    Thread.getDefaultUncaughtExceptionHandler()
                )
            )
        }
    }

    companion object {
        @JvmField
        val installed = AtomicBoolean(false)
    }
}
