/*
 * Runs network info refreshes on one dedicated background thread, started when the object is first
 * used. requestUpdate posts an update message to the thread's handler, which refreshes connection
 * and network info in BasicInfoManager, so callers never do that work on their own thread.
 */
package com.naver.nelo.sdk.android.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.naver.nelo.sdk.android.log.BasicInfoManager
import com.naver.nelo.sdk.android.logger.Logger

private const val THREAD_NAME = "NELO.NetworkInfoUpdateThread"
private const val MSG_UPDATE_NETWORK_INFO = 1

internal object NetworkInfoUpdateUtil : HandlerThread(THREAD_NAME) {
    val handler: Handler?

    init {
        // The thread must be started before looper is read, because looper is null for a thread
        // that has not started.
        start()
        handler = NetworkInfoUpdateHandler(looper)
    }

    class NetworkInfoUpdateHandler(looper: Looper?) :
        Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            try {
                when (msg.what) {
                    MSG_UPDATE_NETWORK_INFO -> {
                        RuntimeUtils.logger.logInfo("NetworkInfoUpdateHandler handling msg (MSG_UPDATE_NETWORK_INFO)")
                        BasicInfoManager.refreshConnectionInfo()
                        BasicInfoManager.refreshNetworkInfo()
                    }

                    else -> {
                        throw Exception("Unexpected message received by NetworkInfoUpdateHandler: $msg")
                    }
                }
            } catch (t: Throwable) {
                RuntimeUtils.logger.warn("NetworkInfoUpdateHandler handleMessage threw an exception", t)
            }
        }
    }

    internal fun requestUpdate() {
        handler.let {
            if (it == null) {
                RuntimeUtils.logger.warn("postUpdateNetworkInfo Dead worker dropping a message")
            } else {
                // Skips queuing when an update is already pending, so a burst of requests before
                // the thread runs leads to a single refresh.
                if (!it.hasMessages(MSG_UPDATE_NETWORK_INFO)) {
                    val message = Message.obtain()
                    message.what = MSG_UPDATE_NETWORK_INFO
                    it.sendMessage(message)
                }
            }
        }
    }
}
