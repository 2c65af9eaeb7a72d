/*
 * Runs a task repeatedly on a java.util.Timer. A started flag makes extra start or stop calls do
 * nothing.
 */
package jp.obvanex.sdk.android.v2.advideoview

import java.util.Timer
import java.util.TimerTask

import jp.obvanex.sdk.android.v2.ITimerScheduler

internal class CurrentTimeWatcher: ITimerScheduler {
    private lateinit var timer: Timer
    private var started: Boolean = false

    override fun start(interval: Long, task: TimerTask) {
        if (!started) {
            started = true
            // A cancelled Timer cannot schedule tasks again, so each start after stop creates a
            // new one.
            timer = Timer()
            // 1ミリ秒後からinterval間隔でtaskを実行する
            timer.schedule(task, 1, interval)
        }
    }

    override fun stop() {
        if (started) {
            timer.cancel()
            timer.purge()
            started = false
        }
    }
}
