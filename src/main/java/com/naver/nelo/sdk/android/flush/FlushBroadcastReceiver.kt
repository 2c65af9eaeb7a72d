/*
 * A singleton receiver that, on first access, registers itself for a fixed flush action, but only
 * in the main process. It passes broadcasts on to NeloMessages. requestFlush throttles with
 * lastFlushTime against NeloConfig.flushIntervalMillis and then broadcasts MSG 5. onReceive sends
 * MSG 5 to scheduleFlushDelay and MSG 3 to requestFlushQueue.
 */
package com.naver.nelo.sdk.android.flush

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.config.NeloConfig
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.RuntimeUtils

@SuppressLint("StaticFieldLeak")
object FlushBroadcastReceiver: BroadcastReceiver() {
    /**
     * The set-up is done by the init block on first access; callers use this to trigger it.
     */
    fun init() {}

    private val appContext = AppLogger.getContext()
    @Volatile
    var lastFlushTime: Long = 0

    init {
        try {
            if(AppInfoUtils.isMainProcess(appContext)) {
                val filter = IntentFilter()
                filter.addAction("com.naver.nelo.sdk.android.flush")
                appContext.registerReceiver(this, filter)
            }
        } catch (e: Exception) {
            RuntimeUtils.logger.warn("FlushBroadcastReceiver, init error")
        }
    }

    fun requestFlush() {
        // With flushIntervalMillis 1000 and a last broadcast 400 ms ago, 400 < 1000, so the call
        // is dropped. The initial lastFlushTime of 0 lets the first call through.
        if(System.currentTimeMillis() - lastFlushTime < NeloConfig.flushIntervalMillis){
            return
        }
        val intent = Intent().apply {
            action = "com.naver.nelo.sdk.android.flush"
            putExtra("MSG", 5)
        }
        appContext.sendBroadcast(intent)
        // The time is stamped only after sending, so if sendBroadcast throws, the throttle stays
        // open for the next call.
        lastFlushTime = System.currentTimeMillis()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The extra is compared by equals against an Int. A missing extras bundle gives null and
        // matches neither branch.
        if (intent.extras?.get("MSG") == 3) {
            NeloMessages.requestFlushQueue()
        } else if (intent.extras?.get("MSG") == 5){
            NeloMessages.scheduleFlushDelay()
        }
    }
}
