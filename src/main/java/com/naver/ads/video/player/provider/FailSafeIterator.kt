/*
 * Wraps an iterator so that any throwable thrown by next() is logged as a warning and returned as
 * a null element, which lets iteration continue past entries that fail to load.
 */
package com.naver.ads.video.player.provider

import com.naver.ads.NasLogger

/**
 * A fault-tolerant [Iterator] that safely handles exceptions during iteration.
 */
internal class FailSafeIterator<out T>(unsafe: Iterator<T>) : Iterator<T?> {

    private val delegate = unsafe

    override fun hasNext(): Boolean {
        return delegate.hasNext()
    }

    override fun next(): T? {
        // runCatching catches every Throwable, so callers must filter out nulls; hasNext() is not
        // wrapped, and its exceptions still propagate.
        val result = runCatching { delegate.next() }
        result.onFailure { error ->
            NasLogger.warn(
                "VideoPlayerProvider",
                "failed to create provider. error=%s",
                error
            )
        }
        return result.getOrNull()
    }
}
