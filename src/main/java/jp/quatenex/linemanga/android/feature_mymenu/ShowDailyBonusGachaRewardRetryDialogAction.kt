/*
 * Queues an event asking the screen to open the daily bonus gacha reward retry dialog, carrying
 * the ad network, creative id, screen type and URL given at construction.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import kotlinx.coroutines.flow.update

internal class ShowDailyBonusGachaRewardRetryDialogAction(
    private val viewModel: MyMenuViewModel,
    private val adNetworkName: String,
    private val screenType: DailyBonusGachaStatusScreenType,
    private val adCreativeId: String,
    private val url: String,
) {
    suspend fun run() {
        // Appending keeps any events still pending, and each call to run queues one more identical
        // event.
        viewModel.mutableUiState.update {
            it.copy(
                events = it.events.plus(
                    MyMenuEvent.OpenDailyBonusGachaRewardRetry(
                        url = url,
                        screenType = screenType,
                        adNetworkName = adNetworkName,
                        adCreativeId = adCreativeId,
                    ),
                ),
            )
        }
    }
}
