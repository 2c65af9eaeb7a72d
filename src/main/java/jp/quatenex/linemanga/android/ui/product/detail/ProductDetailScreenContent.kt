package jp.quatenex.linemanga.android.ui.product.detail

import app.layout.modifier.ActionLogFunction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import app.productdetail.callbacks.ComposeUriOpener
import app.productdetail.callbacks.ProductDetailBookHandler
import app.productdetail.callbacks.ProductDetailEventHandler
import app.productdetail.callbacks.ProductDetailEventHandler2
import app.productdetail.callbacks.ProductDetailLazyAction
import app.productdetail.callbacks.ProductDetailNavigator
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailScreen

/**
 * Builds the product detail screen for one fragment and its ComposeView, and binds every screen
 * callback to handler objects built from them.
 */
class ProductDetailScreenContent(
    private val fragment: ProductDetailFragment,
    private val view: ComposeView
) {

    @Composable
    operator fun invoke() {
        // Read from the fragment on every composition, not held by this class.
        val vm = fragment.productDetailViewModel
        // Each handler sits in remember keyed on what it captures, so recomposition reuses one
        // instance and builds a new one only when that key changes. ComposeUriOpener captures only
        // the view and keys on view. ActionLogFunction captures both and keys on both. The same
        // handler class is built with different integer arguments, so keep each number with its
        // own parameter when moving or adding callbacks. onChargeHelp is a plain method reference
        // with no remember.
        ProductDetailScreen(
            viewModel = vm,
            localBroadcastManager = fragment.localBroadcastManager,
            onDownloadSingleRegistered = remember(fragment) { ProductDetailLazyAction(fragment, 5) },
            onComicPartFavoriteToggled = remember(fragment) { ProductDetailEventHandler(fragment, 7) },
            onDownloadAllRegistered = remember(fragment) { ProductDetailLazyAction(fragment, 6) },
            onDownloadSingleClick = remember(fragment) { ProductDetailEventHandler2(fragment, 4) },
            onDeleteDownloadSingle = remember(fragment) { ProductDetailEventHandler2(fragment, 5) },
            onAttachedEpubNavigation = remember(fragment) { ProductDetailNavigator(fragment, 1) },
            onConfirmEnqueueBook = remember(fragment) { ProductDetailEventHandler(fragment, 20) },
            onConfirmEnqueueBooks = remember(fragment) { ProductDetailEventHandler(fragment, 21) },
            onShowComicPartDetail = remember(view) { ComposeUriOpener(view, 1) },
            onConfirmDenyBook = remember(fragment) { ProductDetailEventHandler(fragment, 22) },
            onDownloadPartClick = remember(fragment) { ProductDetailEventHandler2(fragment, 3) },
            onDownloadPurchasedInfo = remember(fragment) { ProductDetailEventHandler(fragment, 23) },
            onConfirmEnqueueBookDownload = remember(fragment) { ProductDetailEventHandler(fragment, 25) },
            onConfirmEnqueueBooksDownload = remember(fragment) { ProductDetailEventHandler(fragment, 26) },
            onConfirmDenyBookDownload = remember(fragment) { ProductDetailEventHandler(fragment, 27) },
            onConfirmDenyBooksDownload = remember(fragment) { ProductDetailEventHandler(fragment, 28) },
            onSaphBookSelected = remember(fragment) { ProductDetailBookHandler(fragment, 1) },
            onIndependentBookSelected = remember(fragment) { ProductDetailBookHandler(fragment, 0) },
            onShelfFallbackNavigation = remember(fragment) { ProductDetailNavigator(fragment, 0) },
            onStartReading = remember(fragment) { ProductDetailEventHandler(fragment, 6) },
            onLogPoint = remember(fragment, view) { ActionLogFunction(2, fragment, view) },
            onOpenUrl = remember(view) { ComposeUriOpener(view, 0) },
            onConfirmProductDownload = remember(fragment) { ProductDetailEventHandler(fragment, 8) },
            onConfirmProductDownloadWithCoin = remember(fragment) { ProductDetailEventHandler(fragment, 9) },
            onChargeHelp = fragment::showChargeHelpDialog,
            onPurchaseAndDownloadSelected = remember(fragment) { ProductDetailLazyAction(fragment, 4) },
            onChargeComplete = remember(fragment) { ProductDetailEventHandler(fragment, 10) },
            onError = remember(fragment) { ProductDetailErrorHandler(fragment) },
            onPreviewReadRegistered = remember(fragment) { ProductDetailEventHandler(fragment, 11) },
            onDeleteRegistered = remember(fragment) { ProductDetailEventHandler(fragment, 12) },
            onEpisodeQueuedForDelete = remember(fragment) { ProductDetailEventHandler2(fragment, 1) },
            onConfirmPurchase = remember(fragment) { ProductDetailEventHandler(fragment, 13) },
            onPartQueuedForDelete = remember(fragment) { ProductDetailEventHandler2(fragment, 2) },
            onDeleteProduct = remember(fragment) { ProductDetailEventHandler(fragment, 14) },
            onDeleteSel = remember(fragment) { ProductDetailEventHandler(fragment, 15) },
            onReadWebDialogConfirmed = remember(fragment) { ProductDetailEventHandler(fragment, 16) },
            onRegisterToLibraryForReadWeb = remember(fragment) { ProductDetailEventHandler(fragment, 17) },
            onSetShowRegisterLibraryDialog = remember(fragment) { ProductDetailEventHandler(fragment, 18) },
            onDownloadSingle = remember(fragment) { ProductDetailLazyAction(fragment, 7) },
            onConfirmRegisteredToLibrary = remember(fragment) { ProductDetailEventHandler(fragment, 19) },
            onDownloadAll = remember(fragment) { ProductDetailLazyAction(fragment, 8) }
        )
    }
}
