/*
 * Debug service that allows no binding and does nothing on create or destroy.
 */
package jp.quatenex.linemanga.android.debug.logoverlay

import android.app.Service
import android.content.Intent
import android.os.IBinder

import kotlin.system.exitProcess

class LogOverlayService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        stopSelf()
        // Removing the task ends the whole app process, not only this service.
        exitProcess(0)
    }
}
