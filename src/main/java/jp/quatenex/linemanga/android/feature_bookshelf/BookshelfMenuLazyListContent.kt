/*
 * Builds the bookshelf menu from one UI-state snapshot and the toggle and navigation callbacks
 * passed in. Invoking it with a LazyListScope adds the series, old-mode,
 * open-viewer-after-purchase, download, backup, refresh and wishlist rows. Toggle rows and the
 * backup row read the state snapshot, while the others only take a navigation callback.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Fills the bookshelf menu list. Each row is its own lazy item, so the call order here is the
 * on-screen order.
 */
class BookshelfMenuLazyListContent(
    private val navigateDownloadScreen: () -> Unit,
    private val uiState: BookshelfMenuUiState,
    private val onChangeSeriesViewSummary: (Boolean) -> Unit,
    private val onChangeBookshelfStreamMode: (Boolean) -> Unit,
    private val onChangeOpenViewerAfterStoreBookPurchaseCheck: (Boolean) -> Unit,
    private val navigateBackupScreen: () -> Unit,
    private val navigateRefreshScreen: () -> Unit,
    private val navigateWishlistScreen: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each row object is built and then invoked right away with the item's own scope as its
        // receiver (`this`). A new object is created each time the item's content runs.
        scope.item { BookshelfMenuShowSeriesItem(uiState, onChangeSeriesViewSummary)(this) }
        scope.item { BookshelfMenuOldModeItem(uiState, onChangeBookshelfStreamMode)(this) }
        scope.item { BookshelfMenuViewerAfterPurchaseItem(uiState, onChangeOpenViewerAfterStoreBookPurchaseCheck)(this) }
        scope.item { BookshelfMenuDownloadItem(navigateDownloadScreen)(this) }
        scope.item { BookshelfMenuBackupItem(uiState, navigateBackupScreen)(this) }
        scope.item { BookshelfMenuRefreshItem(navigateRefreshScreen)(this) }
        scope.item { BookshelfMenuWishlistItem(navigateWishlistScreen)(this) }
    }
}
