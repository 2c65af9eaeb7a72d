package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import kotlinx.coroutines.launch

class CancelDailyBonusGachaRetryAction(
    private val listener: MyMenuListener,
    private val state: MutableState<MyMenuEvent?>,
    private val viewModel: MyMenuViewModel
) : () -> Unit {
    /**
     * Requires state.value to be OpenDailyBonusGachaRewardRetry; any other event makes the casts
     * throw.
     */
    override fun invoke() {
        listener.showNetworkError(
            (state.value as MyMenuEvent.OpenDailyBonusGachaRewardRetry).adNetworkName,
            (state.value as MyMenuEvent.OpenDailyBonusGachaRewardRetry).adCreativeId
        )
        // The url and screen type are read before state.value is replaced below.
        val url = (state.value as MyMenuEvent.OpenDailyBonusGachaRewardRetry).url
        val screenType = (state.value as MyMenuEvent.OpenDailyBonusGachaRewardRetry).screenType
        viewModel.viewModelScope.launch {
            viewModel.cancelDailyBonusGachaRetry(url, screenType)
        }
        // Replaces the retry event with an UNAVAILABLE one.
        state.value = MyMenuEvent.OpenDailyBonusGachaRewardRetry(
            "",
            DailyBonusGachaStatusScreenType.UNAVAILABLE,
            "",
            ""
        )
    }
}
