/*
 * Handles each watched-video reward result for the daily bonus gacha. It first sends a
 * reward-complete log with the ad network name and creative id given at construction, and then it
 * clears the stored last check date. In one state update it stores the result's gacha URL,
 * switches the screen type to MAIN and queues an OpenDailyBonusGacha event.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import jp.quatenex.linemanga.android.ui_core.log.DailyBonusGachaLogSender
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CloseDailyBonusGachaResultCollector(
    private val adNetworkName: String,
    private val creativeId: String,
    private val viewModel: MyMenuViewModel,
) : FlowCollector<DailyBonusWatchedVideoResult> {
    override suspend fun emit(value: DailyBonusWatchedVideoResult) {
        handleWatchedVideoResult(value)
    }

    private suspend fun handleWatchedVideoResult(result: DailyBonusWatchedVideoResult) {
        DailyBonusGachaLogSender.sendRewardComplete(
            adNetworkName = adNetworkName,
            creativeId = creativeId,
        )
        viewModel.appSharedPreferenceStore.clearLastCheckDate()
        // When result.dailyBonusGachaUrl is null, the event's url falls back to "", but the
        // dailyBonusGachaUrl field keeps the null as it is.
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(
                dailyBonusGachaUrl = result.dailyBonusGachaUrl,
                dailyBonusGachaScreenType = DailyBonusGachaStatusScreenType.MAIN,
                events = currentState.events + MyMenuEvent.OpenDailyBonusGacha(
                    url = result.dailyBonusGachaUrl ?: "",
                    screenType = DailyBonusGachaStatusScreenType.MAIN,
                ),
            )
        }
    }
}
