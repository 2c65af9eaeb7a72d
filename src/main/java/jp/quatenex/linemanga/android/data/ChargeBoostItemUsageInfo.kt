/*
 * Gson-mapped usage limits for charge boost items, with the usage_info flags exposed as two
 * Boolean getters. Each getter scans the list on every access, so the order or duplicates in
 * usageInfo change nothing.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class ChargeBoostItemUsageInfo(
    @SerializedName("maximum_usable_item_count") val maximumUsableItemCount: Int,
    @SerializedName("remaining_charge_time") val remainingChargeTime: Int,
    @SerializedName("daily_maximum_usable_item_count") val dailyMaximumUsableItemCount: Int,
    @SerializedName("in_possession_item_count") val inPossessionItemCount: Int,
    @SerializedName("usage_info") val usageInfo: List<UsageInfo>,
) {
    val canBoostByFriendRecommend: Boolean
        get() = usageInfo.contains(UsageInfo.CAN_BOOST_BY_FRIEND_RECOMMEND)

    val nextEpisodeIsPaidEpisode: Boolean
        get() = usageInfo.contains(UsageInfo.NEXT_EPISODE_IS_PAID_EPISODE)

    enum class UsageInfo {
        CAN_BOOST_BY_FRIEND_RECOMMEND,
        NEXT_EPISODE_IS_PAID_EPISODE,
    }
}
