/*
 * Tells whether a stored millisecond timestamp falls on today's calendar date by comparing
 * yyyyMMdd strings.
 */
package jp.quatenex.linemanga.android.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class SplashMediaViewState(val lastViewedTimestamp: Long) {
    fun isViewedToday(): Boolean {
        return try {
            // Day boundaries follow the device's default time zone; Locale.JAPAN only affects
            // formatting symbols.
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.JAPAN)
            val today = sdf.format(Date(System.currentTimeMillis()))
            val lastViewed = sdf.format(Date(lastViewedTimestamp))

            return (today == lastViewed)
        } catch (t: Throwable) {
            false
        }
    }
}
