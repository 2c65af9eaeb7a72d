package jp.quatenex.linemanga.android.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewConfiguration

object DebugMenuUtil {
    private var menuHandler: Handler? = null
    private var pendingMenuTask: androidx.activity.c_2? = null
    private var enabled = true

    /**
     * Posts the task on the main looper after the long-press timeout; calling cancelMenu before
     * then drops it.
     */
    fun scheduleMenu(activity: Activity) {
        if (!enabled) return
        // Each call replaces the stored handler and task with new ones.
        pendingMenuTask = androidx.activity.c_2(activity, 15)
        menuHandler = Handler(Looper.getMainLooper())
        menuHandler?.postDelayed(pendingMenuTask!!, ViewConfiguration.getLongPressTimeout().toLong())
    }

    fun cancelMenu() {
        if (!enabled) return
        // The null check makes repeated cancels, or a cancel with nothing scheduled, a no-op.
        if (menuHandler != null) {
            menuHandler?.removeCallbacks(pendingMenuTask!!)
            menuHandler = null
            pendingMenuTask = null
        }
    }
}
