/*
 * Ranking entry with display helpers for the rank change.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import kotlin.math.abs

data class Ranking(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("rank_diff")
    val diff: Int?,
    @SerializedName("is_new_entry")
    val isNewEntry: Boolean?
) {

    /**
     * Drops the sign, so -3 and 3 both give "3"; null gives an empty string.
     */
    fun getDiffString(): String {
        return if (diff != null) {
            abs(diff).toString()
        } else {
            ""
        }
    }

    /**
     * A missing diff still counts as a change; new entries never do.
     */
    val hasRankingDiff: Boolean
        get() = (diff == null || diff != 0) && isNewEntry != true
}
