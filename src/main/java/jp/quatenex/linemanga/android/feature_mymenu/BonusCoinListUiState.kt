/*
 * Immutable state for the bonus coin list screen; every field defaults to false or empty, and
 * one-off events are carried in it as a list.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Stable
import jp.quatenex.linemanga.android.data.CoinInfo

@Stable
data class BonusCoinListUiState(
    val showEmptyView: Boolean = false,
    val isLoading: Boolean = false,
    val notificationEnabled: Boolean = false,
    val bonusCoinList: List<CoinInfo> = emptyList(),
    val events: List<BonusCoinListUiEvent> = emptyList()
)
