/*
 * Handles at most one queued UI event per call. It reads the head of the state's event list,
 * carries out that event's effect and then asks the view model to consume it. Snackbars are
 * launched on scope, list scrolls on listScope, and navigation events go straight to the matching
 * callback. Launched jobs are not awaited, so the event is consumed as soon as its work starts,
 * apart from the extra wait after the completed toast.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.data.purchase.GarriFenViewerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun PeriodicGarriFenEventHandler(
    uiState: State<PeriodicGarriFenUiState>,
    scope: CoroutineScope,
    listScope: CoroutineScope,
    onShowCoinPurchaseScreen: (CoinPurchaseScreenUiState) -> Unit,
    onShowRewardPopup: (GarriFenViewerState) -> Unit,
    onShowViewer: (GarriFenViewerState) -> Unit,
    viewModel: PeriodicGarriFenViewModel,
    snackbarHostState: SnackbarHostState,
    commonErrorText: String,
    lazyListState: LazyListState,
    noDataMessage: String,
    purchaseFailedMessage: String,
    purchaseCompletedMessage: String,
) {
    // An empty queue returns here without calling consumeEvent.
    val event = uiState.value.events.firstOrNull() ?: return
    when (event) {
        PeriodicGarriFenEvent.ShowCommonErrorToast -> {
            scope.launch {
                snackbarHostState.showSnackbar(commonErrorText)
            }
        }
        is PeriodicGarriFenEvent.ScrollToTop -> {
            listScope.launch {
                lazyListState.scrollToItem(0)
            }
        }
        is PeriodicGarriFenEvent.ScrollToLastReadItem -> {
            listScope.launch {
                lazyListState.scrollToItem(event.itemIndex)
            }
        }
        PeriodicGarriFenEvent.ShowNoDataErrorToast -> {
            scope.launch {
                snackbarHostState.showSnackbar(noDataMessage)
            }
        }

        is PeriodicGarriFenEvent.ShowPurchaseFailedErrorToast -> {
            // With an error code, the message reads as "<purchaseFailedMessage>:(ErrorCode:42)"
            // for code 42. A null code falls back to the common error text.
            event.errorCode?.let {
                scope.launch {
                    snackbarHostState.showSnackbar("$purchaseFailedMessage:(ErrorCode:$it)")
                }
            } ?: scope.launch {
                snackbarHostState.showSnackbar(commonErrorText)
            }
        }
        PeriodicGarriFenEvent.ShowPurchaseCompletedToast -> {
            scope.launch {
                snackbarHostState.showSnackbar(purchaseCompletedMessage)
            }
            // Suspends the handler for 500 ms after the snackbar is launched, so consuming this
            // event is delayed by that long. The snackbar itself is not awaited.
            delay(500)
        }
        is PeriodicGarriFenEvent.ShowCoinPurchaseScreen -> onShowCoinPurchaseScreen(event.uiState)
        is PeriodicGarriFenEvent.ShowRewardPopupWindow -> onShowRewardPopup(event.uiState)
        is PeriodicGarriFenEvent.ShowViewerScreen -> onShowViewer(event.uiState)
    }
    // Runs after every branch, including the callback ones. Without it, the same event would stay
    // at the head of the list read above.
    viewModel.consumeEvent(event)
}
