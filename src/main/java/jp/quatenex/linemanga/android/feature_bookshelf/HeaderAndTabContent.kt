/*
 * Draws the three bookshelf tabs in a fixed order: read history, subscription, then purchase. A
 * tab shows as selected when the pager's current page equals that tab's enum ordinal. Each tab's
 * click handler is remembered per coroutine scope and pager state, so recomposition reuses the
 * handler instead of building a new one.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun invoke(tabIndex: Int, pagerState: PagerState, scope: CoroutineScope) {
    val readHistoryTab = BookshelfTab.READ_HISTORY
    // Selection is judged by the enum ordinal, while the handler gets a literal page index (0
    // here, then 1 and 2); keep the two in step if tabs are reordered.
    TabItem(pagerState.currentPage == readHistoryTab.ordinal, remember(scope, pagerState) {
        BookshelfTabClickHandler(
            0,
            pagerState,
            scope
        )
    }, readHistoryTab)
    val subscriptionTab = BookshelfTab.SUBSCRIPTION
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

/**
 * One bookshelf tab: its title, and a click that hands the tab to onClick.
 */
@Composable
internal fun TabItem(selected: Boolean, onClick: (BookshelfTab) -> Unit, tab: BookshelfTab) {
    // Wraps onClick so the handler receives the tapped tab, which lets one handler type serve
    // every tab.
    Tab(
        selected = selected,
        onClick = { onClick(tab) },
        text = { Text(stringResource(tab.titleResId)) },
    )
}
