/*
 * Sets isLoading in the view model's UI state when the daily bonus gacha watched-video request
 * starts, and the complete action clears it again.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CloseDailyBonusGachaStartAction(
    private val viewModel: MyMenuViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<DailyBonusWatchedVideoResult>) {
        viewModel.mutableUiState.update { it.copy(isLoading = true) }
    }
}
