/*
 * Gson-mapped ranking position of an item, with its rank, its change in rank and a new-entry flag.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

data class RankingInfo(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("rank_diff")
    val rankDiff: Int,
    @SerializedName("is_new_entry")
    val isNewEntry: Boolean
)
