/*
 * Turns a successful watched-video registration into daily bonus gacha screen state. It stores the
 * returned gacha URL in the view model, switches the screen type to MAIN, sends the
 * reward-complete log and clears the stored last check date. It then publishes a status event
 * built from the values it just set.
 */
package jp.quatenex.linemanga.android.ui.recommend

import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusResult
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import jp.quatenex.linemanga.android.ui_core.log.DailyBonusGachaLogSender

import kotlinx.coroutines.flow.FlowCollector

class CloseDailyBonusGachaCollector(
    private val viewModel: HomeRecommendViewModel,
    private val rewardType: String?,
    private val rewardId: String?,
) : FlowCollector<DailyBonusWatchedVideoResult> {
    override suspend fun emit(value: DailyBonusWatchedVideoResult) {
        viewModel.gachaUrl.value = value.dailyBonusGachaUrl
        viewModel.gachaScreenType.value = DailyBonusGachaStatusScreenType.MAIN
        DailyBonusGachaLogSender.sendRewardComplete(rewardType, rewardId)
        viewModel.appSharedPreferenceStore.clearLastCheckDate()

        // The event reads back the URL and screen type assigned above, so it has to stay after
        // those assignments or it would carry the previous values.
        viewModel.gachaStatusEvent.setEvent(
            DailyBonusGachaStatusResult(
                viewModel.gachaScreenType.value?.name,
                viewModel.gachaUrl.value,
            )
        )
    }
}
