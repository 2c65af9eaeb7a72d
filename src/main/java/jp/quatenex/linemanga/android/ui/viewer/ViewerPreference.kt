/*
 * Clears the first-time-reading flag in the app's private "<packageName>_preferences"
 * SharedPreferences, which is opened from the application instance when the object is first used.
 */
package jp.quatenex.linemanga.android.ui.viewer

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import jp.quatenex.linemanga.android.LineManga

object ViewerPreference {

    private val preferences: SharedPreferences =
        with(LineManga.getInstance2()) {
            getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
        }

    fun resetFirstTimeReading() {
        preferences.edit {
            putBoolean("first_time_reading", false)
        }
    }

}
