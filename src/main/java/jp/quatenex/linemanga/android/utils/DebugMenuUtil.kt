/*
 * Opens DebugMenuActivity after a delay equal to the system long-press timeout, unless cancelMenu
 * runs first. scheduleMenu replaces any pending launch with a new one posted to the main looper,
 * and cancelMenu removes it. The handler and runnable fields are set together and cleared
 * together.
 */
package jp.quatenex.linemanga.android.utils

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewConfiguration
import jp.quatenex.linemanga.android.debug.DebugMenuActivity

object DebugMenuUtil {
    private var menuHandler: Handler? = null
    private var pendingMenuTask: Runnable? = null
    private var enabled = true

    fun scheduleMenu(activity: Activity) {
        if (!enabled) return
        // Drops the earlier pending launch so at most one start is queued.
        pendingMenuTask?.let { menuHandler?.removeCallbacks(it) }
        pendingMenuTask = Runnable { activity.startActivity(Intent(activity, DebugMenuActivity::class.java)) }
        menuHandler = Handler(Looper.getMainLooper())
        menuHandler?.postDelayed(pendingMenuTask!!, ViewConfiguration.getLongPressTimeout().toLong())
    }

    fun cancelMenu() {
        if (!enabled) return
        if (menuHandler != null) {
            // pendingMenuTask is non-null here because scheduleMenu assigns both fields together
            // and they are cleared together below.
            menuHandler?.removeCallbacks(pendingMenuTask!!)
            menuHandler = null
            pendingMenuTask = null
        }
    }
}
