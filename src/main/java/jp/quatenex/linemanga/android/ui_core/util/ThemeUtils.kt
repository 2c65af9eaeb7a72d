/*
 * Reads whether the current configuration is in night mode, and maps the app's DayNightMode
 * setting onto AppCompat's process-wide default night mode.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import jp.quatenex.linemanga.android.data.DayNightMode

object ThemeUtils {
    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        // Only the night bits of uiMode are compared, so NIGHT_NO and NIGHT_UNDEFINED both give
        // false.
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }

    fun applyDayNightMode(
        dayNightMode: DayNightMode
    ) {
        // setDefaultNightMode applies app-wide, and AppCompat recreates started activities when
        // the mode actually changes.
        when (dayNightMode) {
            DayNightMode.LIGHT_MODE -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO
            )
            DayNightMode.DARK_MODE -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_YES
            )
            DayNightMode.SYSTEM_MODE -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            )
        }
    }
}
