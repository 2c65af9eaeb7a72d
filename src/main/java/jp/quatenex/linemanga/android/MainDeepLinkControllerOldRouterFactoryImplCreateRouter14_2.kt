/*
 * Turns the "tab" query parameter into a DraveRioTabType, logs a "periodic_week" screen view and
 * opens that DraveRio tab, always reporting the link as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

internal class MainDeepLinkControllerOldRouterFactoryImplCreateRouter14_2(private val controller: MainDeepLinkControllerOld) : (Uri) -> Boolean {
    override fun invoke(uri: Uri) = true.also {
        val selectDay = uri.getQueryParameter("tab")
        // The values "0" to "6" map to Sunday through Saturday, and "complete" and "new" map to
        // their own tabs; a missing or other value, such as "7", gives null.
        val selectTabType = when (selectDay) {
            "0" -> DraveRioTabType.SUNDAY
            "1" -> DraveRioTabType.MONDAY
            "2" -> DraveRioTabType.TUESDAY
            "3" -> DraveRioTabType.WEDNESDAY
            "4" -> DraveRioTabType.THURSDAY
            "5" -> DraveRioTabType.FRIDAY
            "6" -> DraveRioTabType.SATURDAY
            "complete" -> DraveRioTabType.COMPLETE
            "new" -> DraveRioTabType.NEW
            else -> null
        }
        LineAnalyticsUtil.sendScreenView("periodic_week")
        // A null tab type falls back to DraveRioTabType.getCurrentDayWeekTabType().
        selectTabType?.let {
            controller.activity.openDraveRio(it)
        } ?: run {
            controller.activity.openDraveRio(DraveRioTabType.getCurrentDayWeekTabType())
        }
    }
}
