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
    onOpenCoinPurchaseScreen: (eventLabel: String) -> Unit,
    onShowRewardBookPopupWindow: (popupLabel: String) -> Unit,
    onShowRewardBookGarriFenPopupWindow: () -> Unit
) {
    // Until the first emission the screen is drawn from a default BookGarriFenUiState, so
    // every field needs a usable default.
    val uiState by model.uiState.collectAsStateWithLifecycle(BookGarriFenUiState())

    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // These are resolved here because stringResource is composable and cannot be called from
    // inside the LaunchedEffect coroutine.
    val dataAcquisitionFailed = stringResource(R.string.error_data_acquisition_failed)
    val purchaseFailed = stringResource(R.string.bulk_purchase_purchase_failed)
    val defaultMessage = stringResource(R.string.error_default_message)
    val purchaseCompleted = stringResource(R.string.bulk_purchase_purchase_completed)

    // Keyed on listState and model so a new observer is built if either changes; otherwise it
    // would keep reporting for the old list or model.
    val visibleItemsImpressionObserver = remember(listState, model) {
        VisibleItemsImpressionObserver(listState, model)
    }
    ObserveLifecycleEvent(visibleItemsImpressionObserver)

    // Restarts whenever the events change and cancels any run still in progress. Each run reads
    // the uiState captured when it launched.
    LaunchedEffect(uiState.events) {
        BookGarriFenScreenEffect(
            uiState = uiState,
            coroutineScope = coroutineScope,
            onOpenCoinPurchaseScreen = onOpenCoinPurchaseScreen,
            onShowRewardBookGarriFenPopupWindow = onShowRewardBookGarriFenPopupWindow,
            onShowRewardBookPopupWindow = onShowRewardBookPopupWindow,
            onFinishActivity = onFinishActivity,
            forceFinishBookGarriFen = model::forceFinishBookGarriFen,
            snackbarHostState = snackbarHostState,
            dataAcquisitionFailed = dataAcquisitionFailed,
            purchaseFailed = purchaseFailed,
            defaultMessage = defaultMessage,
            purchaseCompleted = purchaseCompleted
        )
    }

    Scaffold(
        snackbarHost = {
            BookGarriFenScreenSnackbarHost(snackbarHostState = snackbarHostState)
        },
        content = {
            BookGarriFenScreenContent(
                listState = listState,
                onBackButtonClick = onBackButtonClick,
                model = model,
                uiState = uiState,
                paddingValues = it
            )
        }
    )

    BookShelfInsertProgressDialog(
        state = uiState.bookShelfInsertProgressDialog,
        clearDialogState = model::clearBookShelfInsertProgressDialogState
    )

    uiState.displayDialog.showDialog(
        clearDialogState = model::clearDialogState,
        finishApp = onFinishActivity,
        retryGetBooks = model::fetchBookList
    )

    // The confirm dialog is composed only while its state is non-null.
    uiState.showingPurchaseConfirmDialogState?.also { state ->
        PurchaseConfirmDialog(
            null,
            state = state,
            changeCoupon = model::changePurchaseDialogSelectedCoupon,
            purchase = model::purchase,
            openCouponUsageNotice = { onClickNoteOnPurchasingLink.invoke() },
            showCouponSelector = model::dismissPurchaseDialog,
            dismissDialog = model::dismissPurchaseDialog,
        )
    }

    // The loading indicator shows while any of the three loads is in progress.
    if (uiState.isLoadingBookList || uiState.isInLoadingPurchaseConfirmation || uiState.isInLoadingPurchase) {
        LoadingContent()
    }
}
