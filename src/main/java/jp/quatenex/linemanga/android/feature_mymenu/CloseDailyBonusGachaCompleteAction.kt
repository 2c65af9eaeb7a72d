/*
 * Clears isLoading when the daily bonus gacha watched-video request finishes, with or without an
 * error, which undoes what the start action set.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.DailyBonusWatchedVideoResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CloseDailyBonusGachaCompleteAction(
    private val viewModel: MyMenuViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<DailyBonusWatchedVideoResult>, error: Throwable?) {
        viewModel.mutableUiState.update { currentState ->
            currentState.copy(isLoading = false)
        }
    }
}
