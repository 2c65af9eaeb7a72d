/*
 * Wraps the "weekly_periodic" object, and isValid treats a missing product list as invalid.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

data class PeriodicWeeklyData(
    @SerializedName("weekly_periodic") val data: WeeklyListInfo
) {

    fun isValid(): Boolean {
        return data.productList != null
    }
}
