/*
 * Base receiver that calls the subclass's onDayChanged when a time-set or time-zone-changed
 * broadcast moves the yyyyMMdd date away from lastDate.
 */
package jp.quatenex.linemanga.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class DayChangedBroadcastReceiver : BroadcastReceiver() {

    // Day granularity is all that onReceive compares.
    val dateFormat: Lazy<SimpleDateFormat> = lazy { SimpleDateFormat("yyyyMMdd", Locale.US) }
    var lastDate: Date = Date()

    abstract fun onDayChanged()

    override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action
        val now = Date()
        val isTimeSet = action == "android.intent.action.TIME_SET"
        val isTimeZoneChanged = action == "android.intent.action.TIMEZONE_CHANGED"
        if (isTimeSet || isTimeZoneChanged) {
            val lastStr: String = dateFormat.value.format(lastDate)
            // The old date is formatted before the zone switch and the current one after it, so a
            // zone change that crosses midnight gives two different strings.
            dateFormat.value.timeZone = TimeZone.getDefault()
            val nowStr: String = dateFormat.value.format(now)
            if (nowStr != lastStr) {
                // lastDate moves forward only when the day really differs, and every other
                // broadcast action is ignored.
                lastDate = now
                onDayChanged()
            }
        }
    }
}
