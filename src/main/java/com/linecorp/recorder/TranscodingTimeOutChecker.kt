/*
 * Runs a watchdog on its own HandlerThread. start records the current time and posts a check every
 * 1000 ms, and resetTimer moves that time forward. Once a check finds more than the timeout
 * elapsed, the listener gets one TranscodingTimeoutException and the looper quits. The listener is
 * copied into the handler at start, so it must be set beforehand.
 */
package com.linecorp.recorder

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.linecorp.recorder.core.exceptions.TranscodingTimeoutException

private const val MESSAGE_CHECK_TIME = 1

internal class TranscodingTimeOutChecker {
    private val handlerThread = HandlerThread("TimeoutCheckerHandlerThread")
    private var handler: TimeCheckHandler? = null

    var listener: TimeoutCheckerListener? = null

    /**
     * A HandlerThread can be started only once, so a second call throws.
     */
    fun start(timeoutMills: Int) {
        handlerThread.start()
        handler = TimeCheckHandler(handlerThread.looper, timeoutMills)
        handler!!.apply {
            lastCheckTimeMillis = System.currentTimeMillis()
            storedListener = listener
            sendEmptyMessageDelayed(MESSAGE_CHECK_TIME, 1000)
        }
    }

    fun resetTimer() {
        if (handler == null) return
        handler!!.lastCheckTimeMillis = System.currentTimeMillis()
    }

    private class TimeCheckHandler(looper: Looper, private val timeoutTimeMillis: Int) : Handler(looper) {
        var lastCheckTimeMillis: Long = System.currentTimeMillis()
        var storedListener: TimeoutCheckerListener? = null

        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                MESSAGE_CHECK_TIME -> {
                    lastCheckTimeMillis.let {
                        // Checks run only once per second. With a 5000 ms timeout and no resets,
                        // the callback fires at the first check past 5000 ms, about 6000 ms after
                        // start.
                        if (System.currentTimeMillis() - it > timeoutTimeMillis) {
                            storedListener?.onTimeout(
                                TranscodingTimeoutException("Transcoding over the $timeoutTimeMillis ms")
                            )
                            looper.quitSafely()
                        } else {
                            sendEmptyMessageDelayed(MESSAGE_CHECK_TIME, 1000)
                        }
                    }
                }
                else -> msg?.let {
                    super.handleMessage(msg)
                }
            }
        }
    }
}
