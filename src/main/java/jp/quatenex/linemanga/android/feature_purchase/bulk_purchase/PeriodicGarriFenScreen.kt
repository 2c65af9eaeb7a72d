/*
 * Renders the periodic bulk-purchase screen from the view model's UI state flow, which starts as a
 * default PeriodicGarriFenUiState until the flow emits. Each change to the state's events restarts
 * an effect that passes them to PeriodicGarriFenEventHandler, along with the snackbar host, list
 * state, navigation callbacks and localized messages. The Scaffold draws the list content, and the
 * dialogs and loading overlay are emitted after it from fields of the same state. Their dismiss
 * and action callbacks call model methods that clear or update that state, which in turn hides or
 * changes them.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookShelfInsertProgressDialog
import jp.quatenex.linemanga.android.data.purchase.GarriFenViewerState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicGarriFenDialogs
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle

@Composable
internal fun PeriodicGarriFenScreen(
    model: PeriodicGarriFenViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    onFinishActivity: () -> Unit,
    onClickNoteOnPurchasingLink: () -> Unit,
    onOpenCoinPurchaseScreen: (uiState: CoinPurchaseScreenUiState) -> Unit,
    onShowRewardPopupWindow: (viewerState: GarriFenViewerState) -> Unit,
    onShowViewerScreen: (viewerState: GarriFenViewerState) -> Unit
) {
    // The State holder itself, not its unwrapped value, goes to the event handler and the content,
    // so they can read the latest state when they run instead of a copy from this composition.
    val uiStateHolder = model.uiStateFlow.collectAsStateWithLifecycle(
        PeriodicGarriFenUiState()
    )
    // Reading through the delegate subscribes this composable, so every new state recomposes the
    // whole screen.
    val periodicGarriFenUiState by uiStateHolder
    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scrollToTopCoroutineScope = rememberCoroutineScope()
    val showSnackbarCoroutineScope = rememberCoroutineScope()

    // The strings are resolved here because stringResource only works during composition, while
    // the event handler runs later inside a coroutine.
    val errorDefaultMessage = stringResource(R.string.error_default_message)
    val errorDataAcquisitionFailedMessage = stringResource(R.string.error_data_acquisition_failed)
    val garriFenPurchaseFailedMessage = stringResource(R.string.bulk_purchase_purchase_failed)
    val garriFenPurchaseCompletedMessage =
        stringResource(jp.quatenex.linemanga.android.feature_purchase.R.string.bulk_purchase_purchase_completed)
    // Keyed on listState and model, so the observer is rebuilt only when one of them changes and
    // not on every recomposition.
    val impressionObserver = remember(listState, model) {
        VisibleItemsImpressionObserver(
            listState = listState,
            viewModel = model,
            kind = 1
        )
    }

    // Ties the impression observer to this screen's lifecycle events.
    ObserveLifecycleEvent(impressionObserver)

    // Keyed on the events value, so a new events value cancels the running handler and starts a
    // fresh one.
    LaunchedEffect(periodicGarriFenUiState.events) {
        // Snackbars and scrolls are launched in separate scopes so that consuming the event does
        // not cancel them.
        PeriodicGarriFenEventHandler(
            uiState = uiStateHolder,
            scope = showSnackbarCoroutineScope,
            listScope = scrollToTopCoroutineScope,
            onShowCoinPurchaseScreen = onOpenCoinPurchaseScreen,
            onShowRewardPopup = onShowRewardPopupWindow,
            onShowViewer = onShowViewerScreen,
            viewModel = model,
            snackbarHostState = snackbarHostState,
            commonErrorText = errorDefaultMessage,
            lazyListState = listState,
            noDataMessage = errorDataAcquisitionFailedMessage,
            purchaseFailedMessage = garriFenPurchaseFailedMessage,
            purchaseCompletedMessage = garriFenPurchaseCompletedMessage,
        )
    }

    Scaffold(
        snackbarHost = { SnackbarHostContent(snackbarHostState = snackbarHostState) },
        // Called from a composable lambda: the class's composable invoke has no Function3 bridge to be called through.
        content = { PeriodicGarriFenScreenContent(
            listState = listState,
            onCloseClick = onBackButtonClick,
            viewModel = model,
            uiState = uiStateHolder
        ).invoke(it) }
    )

    // Dismissing clears the progress dialog state in the model, which is what stops this dialog
    // from being shown again.
    BookShelfInsertProgressDialog(
        dialogEvent = periodicGarriFenUiState.bookShelfInsertProgressDialog,
        onDismiss = { model.clearBookShelfInsertProgressDialogState() }
    )

    // Reload passes true to model.reload.
    PeriodicGarriFenDialogs(
        dialog = periodicGarriFenUiState.displayDialog,
        onDismiss = { model.clearDialogState() },
        onFinishActivity = onFinishActivity,
        onReload = { model.reload(true) },
    )

    // The purchase dialog exists only while this state is non-null. The purchase button sends the
    // dialogState captured in this composition, and both cancel and dismiss route to
    // dismissPurchaseDialog.
    if (periodicGarriFenUiState.showingPurchaseConfirmDialogState != null) {
        val dialogState = periodicGarriFenUiState.showingPurchaseConfirmDialogState!!
        PurchaseConfirmDialog(
            state = dialogState,
            onChangedSelectCoupon = { state, item -> model.changePurchaseDialogSelectedCoupon(state.selectedCouponItem, item) },
            onClickPurchaseButton = { model.purchase(dialogState) },
            onClickNoteOnPurchasingLink = onClickNoteOnPurchasingLink,
            onClickCancelButton = { model.dismissPurchaseDialog() },
            onDismiss = { model.dismissPurchaseDialog() },
        )
    }

    // The loading overlay stays up while any one of the three loading flags is true.
    if (periodicGarriFenUiState.isLoadingBookList ||
        periodicGarriFenUiState.isInLoadingPurchaseConfirmation ||
        periodicGarriFenUiState.isInLoadingPurchase
    ) {
        LoadingContent()
    }
}
