/*
 * Draws the bulk purchase screen from the view model's UI state and routes its events, dialogs and
 * loading overlay. Data flows one way: uiState is collected here, and each change of its events
 * value relaunches an effect that shows snackbars or calls the navigation callbacks. The Scaffold,
 * progress dialog, screen dialogs and purchase confirmation dialog each render part of that state.
 * User actions go back into the view model through method references or, for coupon selection, by
 * updating its mutable state directly.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialog
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState
import kotlinx.coroutines.flow.update
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookShelfInsertProgressDialog
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle

@Composable
fun BookGarriFenScreen(
    model: BookGarriFenViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    onFinishActivity: () -> Unit,
    onClickNoteOnPurchasingLink: () -> Unit,
    onOpenCoinPurchaseScreen: (uiState: CoinPurchaseScreenUiState) -> Unit,
    onShowRewardBookPopupWindow: (rewardCoin: Int) -> Unit,
    onShowRewardBookGarriFenPopupWindow: () -> Unit
) {
    // Until the first emission the screen is drawn from a default BookGarriFenUiState, so
    // every field needs a usable default.
    val uiStateHolder = model.uiState.collectAsStateWithLifecycle(BookGarriFenUiState())
    // Reading through the delegate makes this function recompose on each new state, while the
    // holder itself is kept for the content.
    val uiState by uiStateHolder

    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }

    // These strings are resolved during composition because the effect below runs in a coroutine,
    // where the composable stringResource cannot be called.
    val dataAcquisitionFailed = stringResource(R.string.error_data_acquisition_failed)
    val purchaseFailed = stringResource(R.string.bulk_purchase_purchase_failed)
    val defaultMessage = stringResource(R.string.error_default_message)
    val purchaseCompleted = stringResource(R.string.bulk_purchase_purchase_completed)

    // The observer is rebuilt only when the list state or model instance changes, so the same
    // instance survives recompositions.
    val visibleItemsImpressionObserver = remember(listState, model) {
        VisibleItemsImpressionObserver(listState, model, 0)
    }
    ObserveLifecycleEvent(visibleItemsImpressionObserver)

    // The effect restarts only when the events value changes, cancelling any running one. It uses
    // the uiState captured at that launch.
    LaunchedEffect(uiState.events) {
        BookGarriFenEventEffect(
            uiState = uiState,
            viewModel = model,
            snackbarHostState = snackbarHostState,
            noDataErrorMessage = dataAcquisitionFailed,
            purchaseFailedMessage = purchaseFailed,
            commonErrorMessage = defaultMessage,
            purchaseCompletedMessage = purchaseCompleted,
            onShowCoinPurchaseScreen = onOpenCoinPurchaseScreen,
            onShowRewardBookGarriFenPopup = onShowRewardBookGarriFenPopupWindow,
            onShowRewardBookPopup = onShowRewardBookPopupWindow,
            onFinishScreen = onFinishActivity
        )
    }

    Scaffold(
        snackbarHost = {
            SnackbarHostContent(snackbarHostState = snackbarHostState)
        },
        // Called from a composable lambda: the class's composable invoke has no Function3 bridge to be called through.
        content = { BookGarriFenScreenContent(
            listState = listState,
            onCloseAction = onBackButtonClick,
            viewModel = model,
            uiState = uiStateHolder
        ).invoke(it) }
    )

    BookShelfInsertProgressDialog(
        dialogEvent = uiState.bookShelfInsertProgressDialog,
        onDismiss = model::clearBookShelfInsertProgressDialogState
    )

    // A new BookGarriFenStateReset is built on every recomposition to handle dismissal. Reload
    // refetches the book list.
    BookGarriFenDialogs(
        dialog = uiState.displayDialog,
        onDismiss = BookGarriFenStateReset(model),
        onFinishActivity = onFinishActivity,
        onReload = model::fetchBookList
    )

    // This dialog is composed only while its state is non-null. Purchase uses the state captured
    // here, and cancel and dismiss both call dismissPurchaseDialog.
    uiState.showingPurchaseConfirmDialogState?.also { state ->
        PurchaseConfirmDialog(
            state = state,
            onChangedSelectCoupon = { dialogState, item ->
                model.mutableUiState.update {
                    // Coupon selection skips the view model's methods and replaces only the dialog
                    // state; copy keeps every other field.
                    it.copy(showingPurchaseConfirmDialogState = PurchaseConfirmDialogState.withSelectedCouponItem(dialogState, item))
                }
            },
            onClickPurchaseButton = { model.purchase(state) },
            onClickNoteOnPurchasingLink = { onClickNoteOnPurchasingLink.invoke() },
            onClickCancelButton = model::dismissPurchaseDialog,
            onDismiss = model::dismissPurchaseDialog,
        )
    }

    // Any one of the three loading flags shows the single overlay.
    if (uiState.isLoadingBookList || uiState.isInLoadingPurchaseConfirmation || uiState.isInLoadingPurchase) {
        LoadingContent()
    }
}
