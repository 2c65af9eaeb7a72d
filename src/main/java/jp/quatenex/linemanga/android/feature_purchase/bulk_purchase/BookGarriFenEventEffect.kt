/*
 * Handles the oldest pending screen event once per call and then removes it from the view model's
 * state. Toasts run in child coroutines launched on the receiver scope. Reward popups and the
 * purchase-completed toast suspend the caller for a fixed pause before the event is cleared.
 * Because of this, the next event cannot be handled until that wait is over.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.BookGarriFenEventEffect(
    uiState: BookGarriFenUiState,
    viewModel: BookGarriFenViewModel,
    snackbarHostState: SnackbarHostState,
    noDataErrorMessage: String,
    purchaseFailedMessage: String,
    commonErrorMessage: String,
    purchaseCompletedMessage: String,
    onShowCoinPurchaseScreen: (uiState: CoinPurchaseScreenUiState) -> Unit,
    onShowRewardBookGarriFenPopup: () -> Unit,
    onShowRewardBookPopup: (coin: Int) -> Unit,
    onFinishScreen: () -> Unit
) {
    // Only the head of the queue is handled on each call; an empty queue returns early and leaves
    // the state unchanged.
    val event = uiState.events.firstOrNull() ?: return
    when (event) {
        is BookGarriFenEvent.ShowNoDataErrorToast -> {
            // Launched because showSnackbar suspends until the snackbar is dismissed; awaiting it
            // here would hold back removal of the event.
            launch {
                snackbarHostState.showSnackbar(message = noDataErrorMessage)
            }
        }

        is BookGarriFenEvent.ShowPurchaseFailedErrorToast -> {
            // A non-null errorCode picks the purchase-failed text; a null code falls back to the
            // common error text.
            if (event.errorCode != null) {
                launch {
                    snackbarHostState.showSnackbar(message = purchaseFailedMessage)
                }
            } else {
                launch {
                    snackbarHostState.showSnackbar(message = commonErrorMessage)
                }
            }
        }

        is BookGarriFenEvent.ShowCommonErrorToast -> {
            launch {
                snackbarHostState.showSnackbar(message = commonErrorMessage)
            }
        }

        BookGarriFenEvent.ShowPurchaseCompletedToast -> {
            launch {
                snackbarHostState.showSnackbar(message = purchaseCompletedMessage)
            }
            // Holds for 500 ms before the event is removed, while the snackbar keeps showing in
            // its own coroutine.
            delay(500)
        }

        is BookGarriFenEvent.ShowCoinPurchaseScreen -> {
            onShowCoinPurchaseScreen(event.uiState)
        }

        BookGarriFenEvent.ShowRewardBookGarriFenPopupWindow -> {
            onShowRewardBookGarriFenPopup()
            // The 1000 ms pause runs after the popup callback returns and before the event is
            // cleared.
            delay(1000)
        }

        is BookGarriFenEvent.ShowRewardBookPopupWindow -> {
            onShowRewardBookPopup(event.rewardCoin)
            delay(1000)
        }

        BookGarriFenEvent.FinishScreen -> {
            onFinishScreen()
        }
    }
    // Drop the handled event from the pending events
    val remainingEvents = viewModel.mutableUiState.value.events.filter { it != event }
    viewModel.mutableUiState.update { it.copy(events = remainingEvents) }
}
