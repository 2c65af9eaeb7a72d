package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import kotlinx.coroutines.CoroutineScope

/**
 * Draws the three bookshelf tabs in a row. Each tab is selected when the pager's current page
 * equals that tab's ordinal.
 */
@Composable
internal fun invoke(tabIndex: Int, pagerState: PagerState, scope: CoroutineScope) {
    val readHistoryTab = BookshelfTab.READ_HISTORY
    // Each click handler is remembered per scope and pagerState, so recomposition reuses it until
    // either one changes.
    TabItem(pagerState.currentPage == readHistoryTab.ordinal, remember(scope, pagerState) {
        BookshelfTabClickHandler(
            0,
            pagerState,
            scope
        )
    }, readHistoryTab)
    val subscriptionTab = BookshelfTab.SUBSCRIPTION
    // Only the subscription tab also receives tabIndex.
    TabItem(
        pagerState.currentPage == subscriptionTab.ordinal,
        remember(scope, pagerState) {
            BookshelfTabClickHandler(
                1,
                pagerState,
                scope
            )
        },
        subscriptionTab,
        tabIndex
    )
    val purchaseTab = BookshelfTab.PURCHASE
    TabItem(pagerState.currentPage == purchaseTab.ordinal, remember(scope, pagerState) {
        BookshelfTabClickHandler(
            2,
            pagerState,
            scope
        )
    }, purchaseTab)
}
