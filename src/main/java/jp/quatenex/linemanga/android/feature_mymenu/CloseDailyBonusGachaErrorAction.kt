package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CloseDailyBonusGachaErrorAction(
    private val viewModel: MyMenuViewModel,
    private val networkName: String,
    private val creativeId: String,
) {
    /**
     * On failure, the popup shows the networkName and creativeId fixed at construction; the thrown
     * error itself is not passed along.
     */
    suspend operator fun invoke(collector: FlowCollector<DailyBonusWatchedVideoResult>, error: Throwable) {
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(
                events = currentState.events + MyMenuEvent.OpenDailyBonusGachaRewardErrorPopup(
                    networkName = networkName,
                    creativeId = creativeId,
                ),
            )
        }
    }
}
