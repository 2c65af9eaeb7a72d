/*
 * Cancels a pending daily bonus gacha reward retry and opens the gacha screen instead. RetryClick,
 * the retry popup's click handler, reads the ad and target details from the current retry event,
 * logs the cancel, launches run in the view model's scope and then overwrites the event. run
 * clears the stored last check date and then queues an OpenDailyBonusGacha event.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import kotlinx.coroutines.flow.update
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CancelDailyBonusGachaRetryAction(
    private val viewModel: MyMenuViewModel,
    private val url: String,
    private val screenType: DailyBonusGachaStatusScreenType,
) {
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

    /** Click handler of the retry popup: logs the retry cancel, then runs the cancel above. */
    class RetryClick(
        private val listener: MyMenuListener,
        private val state: MutableState<MyMenuEvent?>,
        private val viewModel: MyMenuViewModel
    ) : () -> Unit {
        override fun invoke() {
            // state.value must hold an OpenDailyBonusGachaRewardRetry, and a null or any other
            // event makes the cast throw before anything is logged or launched.
            listener.logRewardRetryCancel(
                (state.value as MyMenuEvent.OpenDailyBonusGachaRewardRetry).adNetworkName,
                (state.value as MyMenuEvent.OpenDailyBonusGachaRewardRetry).adCreativeId
            )
            // url and screenType are read here, before state.value is replaced below, so the
            // launched coroutine still gets the original retry event's values.
            val url = (state.value as MyMenuEvent.OpenDailyBonusGachaRewardRetry).url
            val screenType = (state.value as MyMenuEvent.OpenDailyBonusGachaRewardRetry).screenType
            viewModel.viewModelScope.launch {
                CancelDailyBonusGachaRetryAction(viewModel, url, screenType).run()
            }
            // The overwrite runs right after launch and does not wait for run to finish.
            state.value = MyMenuEvent.OpenDailyBonusGachaRewardRetry(
                "",
                DailyBonusGachaStatusScreenType.UNAVAILABLE,
                "",
                ""
            )
        }
    }
}
