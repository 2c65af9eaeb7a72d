/*
 * Holds an activity's screen orientation fixed while a dialog is open and puts the earlier
 * requested orientation back afterwards; call lock before restore.
 */
package jp.quatenex.linemanga.android.ui_core.ui.dialog

import android.content.pm.ActivityInfo

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity

@StabilityInferred(parameters = 0)
class ActivityOrientationSetter(private val activity: FragmentActivity) {
    private val orientationLock: Int = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    private var savedOrientation: Int? = null

    fun lock() {
        // A finishing or destroyed activity is left alone, and nothing is saved for it.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Calling lock twice saves the locked value, so a later restore keeps the screen
            // locked. The saved value is not cleared by restore.
            savedOrientation = activity.requestedOrientation
            activity.requestedOrientation = orientationLock
        }
    }

    fun restore() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            savedOrientation?.let {
                activity.requestedOrientation = it
            }
        }
    }
}
