package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType

/**
 * Each key of "weekly_periodic_list" is parsed into a DraveRioTabType, with one list per tab.
 */
data class PeriodicHomeData(
    @SerializedName("weekly_periodic_list") val periodicWeeklyMap: Map<DraveRioTabType, WeeklyListInfo>
)
