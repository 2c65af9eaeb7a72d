/*
 * Defines the weekly screen tabs: one per weekday, plus a new tab and a complete tab, each with a
 * label and a display position. getTabList sorts by tabOrder, so NEW comes first, Monday to Sunday
 * follow, and COMPLETE is last. A lookup that finds no tab falls back to today's weekday from the
 * device calendar.
 */
package jp.quatenex.linemanga.android.data.draverio

import java.util.Calendar

import androidx.annotation.StringRes
import jp.quatenex.linemanga.android.data.R

enum class DraveRioTabType(@StringRes val labelResId: Int, val tabOrder: Int) {
    SUNDAY(R.string.sunday, 7),
    MONDAY(R.string.monday, 1),
    TUESDAY(R.string.tuesday, 2),
    WEDNESDAY(R.string.wednesday, 3),
    THURSDAY(R.string.thursday, 4),
    FRIDAY(R.string.friday, 5),
    SATURDAY(R.string.saturday, 6),
    NEW(R.string.periodic_week_new_tab, 0),
    COMPLETE(R.string.periodic_week_complete_tab, 8),
    ;

    /**
     * The log type is the declaration position, not tabOrder, so SUNDAY logs 0 and NEW logs 7.
     */
    fun getLogType(): Int = ordinal

    companion object {
        /**
         * A null or out-of-range ordinal throws inside runCatching, so the result is today's
         * weekday tab.
         */
        fun getTabTypeByOrdinal(ordinal: Int?): DraveRioTabType = runCatching {
            DraveRioTabType.entries[ordinal!!]
        }.getOrNull() ?: getCurrentDayWeekTabType()

        fun getWeekTabByTabOrder(tabOrder: Int): DraveRioTabType =
            entries.find { it.tabOrder == tabOrder } ?: getCurrentDayWeekTabType()

        fun getTabList(): List<DraveRioTabType> =
            entries.sortedBy { it.tabOrder }

        @JvmStatic
        fun getCurrentDayWeekTabType(): DraveRioTabType {
            val calendar = Calendar.getInstance()
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> SUNDAY
                Calendar.MONDAY -> MONDAY
                Calendar.TUESDAY -> TUESDAY
                Calendar.WEDNESDAY -> WEDNESDAY
                Calendar.THURSDAY -> THURSDAY
                Calendar.FRIDAY -> FRIDAY
                Calendar.SATURDAY -> SATURDAY
                else -> throw NotImplementedError()
            }
        }
    }
}
