/*
 * Gson maps a daily lottery's end time, kept as an unparsed string.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

data class DailyLottery (
    @SerializedName("end_at") val endAt: String
)
