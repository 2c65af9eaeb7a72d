// Window setup shared by the activities: content laid out inside the system bars, status bar icons following day/night mode.
package jp.quatenex.linemanga.android.ui_core.extensions

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import androidx.core.view.WindowCompat

/** Pads the activity's content view by the system bar and cutout insets. */
fun applyWindowInsets(activity: Activity) {
    activity.findViewById<View>(android.R.id.content)?.applyInsetsPadding(
        applyLeft = true,
        applyTop = true,
        applyRight = true,
        applyBottom = true,
        consume = false
    )
}

fun setupSystemBars(activity: Activity) {
    applyWindowInsets(activity)
    activity.handleDayNightMode()
}

fun setupActivity(activity: Activity) = setupSystemBars(activity)

@JvmName("setupThisActivity")
fun Activity.setupActivity() = setupSystemBars(this)

fun applyActivityDefaults(activity: Activity) = setupSystemBars(activity)

/** Dark status and navigation bar icons in day mode, light ones in night mode. */
fun Activity.handleDayNightMode() {
    val night = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightStatusBars = !night
        isAppearanceLightNavigationBars = !night
    }
}
