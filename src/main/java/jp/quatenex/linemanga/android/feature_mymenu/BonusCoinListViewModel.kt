/*
 * Loads bonus coins once when the view model is created, sums their amounts per closing date,
 * drops expired or non-positive totals, and publishes them sorted by date through a state flow.
 * The isLoading flag is set when collection starts and cleared when it finishes, at which point
 * the empty view is chosen. Failures and other events pile up in the state's event list, and
 * notification permission is read into the state on demand.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.CoinInfo
import jp.quatenex.linemanga.android.repository.BonusCoinRepository
import jp.quatenex.linemanga.android.repository.NotificationRepository
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BonusCoinListViewModel(
    private val bonusCoinRepository: BonusCoinRepository,
    private val notificationRepository: NotificationRepository,
    private val notificationManager: NotificationManagerCompat
) : ViewModel() {

    /**
     * Only this view model and its module write here; the UI reads the same flow through state.
     */
    internal val uiState = MutableStateFlow(BonusCoinListUiState())
    val state: StateFlow<BonusCoinListUiState> = uiState

    init {
        // Loading starts only if the initial state is not already marked as loading.
        if (!state.value.isLoading) {
            viewModelScope.launch {
                loadCoinData()
            }
        }
    }

    /**
     * Re-reads whether the app may post notifications, which drives the notification hint.
     */
    fun updatePushStatus() {
        uiState.update { it.copy(notificationEnabled = notificationManager.areNotificationsEnabled()) }
    }

    fun onEvent(event: BonusCoinListUiEvent) {
        // Events are appended, so ones already in the list stay there.
        uiState.update { it.copy(events = it.events + event) }
    }

    private suspend fun loadCoinData() {
        bonusCoinRepository.getAllBonusCoins()
            .catch { e -> onEvent(BonusCoinListUiEvent.Error(e)) }
            .onStart { uiState.update { it.copy(isLoading = true) } }
            .onCompletion {
                uiState.update {
                    it.copy(
                        showEmptyView = it.bonusCoinList.isEmpty(),
                        isLoading = false
                    )
                }
            }.collect { bonusCoinList ->

                // Sum the coin amounts per closing date
                val coinMap = mutableMapOf<Date?, Int>()
                bonusCoinList?.forEach {
                    // Coins of 100 and 50 with the same closing date become one entry of 150; a
                    // null amount adds 0, and a null date is its own key.
                    coinMap[it.closedDate] = coinMap.getOrDefault(it.closedDate, 0) + (it.amt ?: 0)
                }

                val coinList =
                    coinMap.toList().map { CoinInfo(id = null, openDate = null, closedDate = it.first, closePolicy = null, amt = it.second, chargeType = null) }
                        .filter { !it.isExpired() && (it.amt ?: 0) > 0 }.sortedBy { it.closedDate }

                uiState.update {
                    it.copy(
                        bonusCoinList = coinList
                    )
                }
            }
    }
}
