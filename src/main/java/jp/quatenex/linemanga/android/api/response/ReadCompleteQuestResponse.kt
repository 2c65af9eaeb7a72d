/*
 * Holds a parsed quest-completion reply: quests, optional complete actions and daily lottery, and
 * an incentive list exposed only through one picked entry.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.MangaRewardIncentive
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

class ReadCompleteQuestResponse(
    val result: Result
) : ApiResponse() {
    data class Result(
        val quests: List<Quest>,
        @SerializedName("api_complete_actions")
        val actions: List<CompleteAction>?,
        @SerializedName("manga_reward_incentive_list")
        private val mangaRewardIncentiveList: List<MangaRewardIncentive>,
        @SerializedName("daily_lottery")
        val dailyLottery: DailyLottery?
    ) {
        /**
         * Recomputed on each read: the first entry whose isValid is true, or null if the list is
         * empty or none qualify.
         */
        val mangaRewardIncentive: MangaRewardIncentive?
            get() = mangaRewardIncentiveList.firstOrNull { it.isValid }
    }
}
