/*
 * Combines an enabled flag and a started flag and notifies registered callbacks only when that
 * combination changes.
 */
package com.naver.ads.internal

import com.naver.ads.visibility.BackgroundDetector
import java.util.concurrent.CopyOnWriteArrayList

internal object BackgroundStateNotifier {
    var startedCount = 0
    var started = false
    var enabled = true

    var lastBackgroundState = false
    val callbacks =
        CopyOnWriteArrayList<BackgroundDetector.BackgroundStateChangeCallback>()

    fun notifyStateChanged() {
        val backgroundState = enabled && started
        if (backgroundState != lastBackgroundState) {
            lastBackgroundState = backgroundState
            callbacks.forEach {
                // Callbacks receive the negation of enabled && started; for example, enabled and
                // started together deliver false.
                it.onBackgroundStateChanged(!backgroundState)
            }
        }
    }
}
