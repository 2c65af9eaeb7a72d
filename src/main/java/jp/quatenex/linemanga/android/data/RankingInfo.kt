/*
 * Holds a ranking entry read by Gson and marked @Immutable for Compose: the rank, its change and a
 * new-entry flag.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class RankingInfo(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("rank_diff")
    val rankDiff: Int,
    @SerializedName("is_new_entry")
    val isNewEntry: Boolean
)
