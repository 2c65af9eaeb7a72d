/*
 * Posts at most one delayed callback at a time on a handler, by default the main looper's.
 * schedule first cancels any pending callback. Both schedule and cancel lock the instance, and the
 * same lock guards the pending field that the posted runnable checks before it fires.
 */
package com.naver.ads.util

import android.os.Handler
import android.os.Looper

/**
 * Runs a callback once after a delay, unless cancelled first. A new schedule replaces the pending
 * one.
 */
class OneTimeAction @JvmOverloads constructor(
    private val handler: Handler = Handler(Looper.getMainLooper()),
) {

    fun interface OneTimeActionCallback {
        fun onAction()
    }

    private var pending: Runnable? = null

    @Synchronized
    fun schedule(delayMillis: Long, callback: OneTimeActionCallback) {
        cancel()
        val runnable = object : Runnable {
            override fun run() {
                synchronized(this@OneTimeAction) {
                    // If this runnable was replaced or cancelled after the handler dequeued it,
                    // pending no longer points to it, so it returns without calling back. The
                    // callback runs outside the lock, so it may call schedule again.
                    if (pending !== this) return
                    pending = null
                }
                callback.onAction()
            }
        }
        pending = runnable
        handler.postDelayed(runnable, delayMillis.coerceAtLeast(0L))
    }

    @Synchronized
    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
