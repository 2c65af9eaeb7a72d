/*
 * Drops a repeated action that arrives within 500 ms of the previous call. One instance keeps the
 * last action and its time, so the calls it should filter must share that instance.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview

import jp.quatenex.linemanga.android.tracking.NeloUtil
import timber.log.Timber

class DebounceMessage {

    var lastAction: String? = null
    var lastActionTime: Long = 0

    interface TimeHelper {
        fun currentTime(): Long
    }

    private val timeHelper = object : TimeHelper {
        override fun currentTime(): Long {
            return System.currentTimeMillis()
        }
    }

    /**
     * Runs [messageHandler] unless the same action arrived less than
     * [CONTINUOUS_MESSAGE_INTERVAL] ms after the previous one.
     */
    fun debounce(action: String, messageHandler: () -> Unit) {
        val currentTime = timeHelper.currentTime()
        if (action == lastAction) {
            if (currentTime - lastActionTime < CONTINUOUS_MESSAGE_INTERVAL) {
                val message = "message with short interval is ignored: $action"
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO, TAG, message)
                Timber.w(message)
            } else {
                messageHandler()
            }
        } else {
            messageHandler()
        }
        // This is recorded even when the handler was skipped, so each repeat restarts the window.
        // For example, the same action at 0, 400 and 800 ms runs only at 0, because 800 - 400 =
        // 400 is still under 500.
        lastAction = action
        lastActionTime = currentTime
    }

    companion object {
        private const val TAG = "DebounceMessage"
        private const val CONTINUOUS_MESSAGE_INTERVAL = 500L
    }
}
