/*
 * Handles a failed watched-video registration from the catch step in closeDailyBonusGacha. It logs
 * the throwable as a warning, then publishes a reward error event carrying the reward type and ID
 * (either may be null) so the screen can react.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.DailyBonusGachaRewardError
import jp.quatenex.linemanga.android.tracking.NeloUtil

class CloseDailyBonusGachaErrorHandler(
    private val viewModel: HomeRecommendViewModel,
    private val rewardType: String?,
    private val rewardId: String?,
) {
    suspend operator fun invoke(e: Throwable) {
        NeloUtil.logThrowable(
            NeloUtil.NeloDebugLevel.WARN,
            e,
            "registerWatchedVideo failed",
        )
        viewModel.rewardErrorEvent.setEvent(
            DailyBonusGachaRewardError(
                rewardType,
                rewardId,
            )
        )
    }
}
