/*
 * Gson-mapped quest with a reward type and progress details. The required-action and reward counts
 * may be null, while the rewarded count is declared non-null.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

data class Quest(
    @SerializedName("reward_type")
    val rewardType: RewardType,
    @SerializedName("details")
    val details: Details
) {

    data class Details(
        @SerializedName("required_action_count")
        val requiredActionCount: Int?,
        @SerializedName("reward_count")
        val rewardCount: Int?,
        @SerializedName("rewarded_count")
        val rewardedCount: Int
    )

    /**
     * The only constant is CHARGE_BOOST_ITEM, matched by its exact name.
     */
    enum class RewardType {
        CHARGE_BOOST_ITEM
    }
}
