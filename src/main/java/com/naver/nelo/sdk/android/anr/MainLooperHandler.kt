/*
 * Supplies a main-looper Handler for posting ticks and the main thread whose stack is captured.
 */
package com.naver.nelo.sdk.android.anr

import android.os.Handler
import android.os.Looper

internal class MainLooperHandler {
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun getMainThread(): Thread = handler.looper.thread

    fun getHandler(): Handler = handler
}
