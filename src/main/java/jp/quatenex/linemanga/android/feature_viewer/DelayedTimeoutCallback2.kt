/*
 * Waits 500 milliseconds before calling onTimeout; cancellation during the wait skips it.
 */
package jp.quatenex.linemanga.android.feature_viewer

import kotlinx.coroutines.delay

suspend fun delayedTimeoutCallback2(onTimeout: () -> Unit) {
    delay(500L)
    onTimeout()
}
