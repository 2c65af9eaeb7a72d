package com.naver.nelo.sdk.android.config

import com.naver.nelo.sdk.android.TrackingConsent
import com.naver.nelo.sdk.android.logger.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

internal object NeloConfig {
    /**
     * Weak references let listeners be garbage-collected; cleared entries are removed when a
     * session starts.
     */
    val eventListeners = CopyOnWriteArrayList<WeakReference<Logger>>()
    var flushIntervalMillis = 5_000L
    var maxBufferSize = 100
    /**
     * 16 MiB = 16,777,216 bytes.
     */
    var maxStorageBytes = 16L * 1024 * 1024

    /**
     * 70 hours = 252,000,000 ms.
     */
    val retentionMillis = 70L * 60 * 60 * 1_000
    val dayMillis = 24L * 60 * 60 * 1_000

    /**
     * Minimum time in background before a new session starts when the app returns to foreground.
     */
    var sessionTimeoutMillis = 30_000L
    var trackingConsent = TrackingConsent.GRANTED
}
