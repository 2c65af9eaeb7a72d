package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import kotlinx.coroutines.flow.update

internal class CancelDailyBonusGachaRetryAction(
    private val viewModel: MyMenuViewModel,
    private val url: String,
    private val screenType: DailyBonusGachaStatusScreenType,
) {
    /**
     * Clears the stored last check date first, then queues an event to reopen the gacha with this
     * URL and screen type.
     */
    suspend fun run() {
        viewModel.appSharedPreferenceStore.clearLastCheckDate()
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(
                events = currentState.events + MyMenuEvent.OpenDailyBonusGacha(
                    url = url,
                    screenType = screenType,
                ),
            )
        }
    }
}
