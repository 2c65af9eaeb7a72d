// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: a repeating timer.
package jp.obvanex.sdk.android.v2

import java.util.TimerTask

interface ITimerScheduler {
    fun start(interval: Long, task: TimerTask)

    fun stop()
}
