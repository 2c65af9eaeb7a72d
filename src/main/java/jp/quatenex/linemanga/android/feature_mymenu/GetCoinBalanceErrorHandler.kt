/*
 * Records a failure of the coin balance flow by appending an Error event to the UI state's events
 * list; the last coin value stays as it was.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.Coin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class GetCoinBalanceErrorHandler(
    private val viewModel: MyMenuViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Coin>, error: Throwable) {
        viewModel.mutableUiState.update {
            it.copy(events = it.events.plus(MyMenuEvent.Error(error)))
        }
    }
}
