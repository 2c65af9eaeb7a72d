/*
 * Writes each emitted Coin into the view model's UI state, changing only the coin field and
 * keeping every other field.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.Coin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class GetCoinBalanceCollector(
    private val viewModel: MyMenuViewModel,
) : FlowCollector<Coin> {
    override suspend fun emit(coin: Coin) {
        viewModel.mutableUiState.update {
            it.copy(coin = coin)
        }
    }
}
