/*
 * Shows the bulk-purchase book list as a lazy column and reports which rows are visible while the
 * user scrolls. Scrolling is driven by the caller's LazyListState, and rows, row clicks and
 * load-more requests come from GarriFenListContent. The visible indices go to sendImpEvent, but
 * only when a remembered CheckIntervalBoolean says the interval has passed.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenUiState

@Composable
fun BookGarriFenItemList(
    uiState: BookGarriFenUiState,
    onLoadMore: () -> Unit,
    onClickRow: (Book) -> Unit,
    sendImpEvent: (List<Int>) -> Unit,
    listState: LazyListState,
) {
    // Remembered so that one instance persists across recompositions instead of being recreated on
    // each one.
    val cib = remember { CheckIntervalBoolean() }
    // With an empty list nothing is composed, so no impression events are sent either.
    if (uiState.sortedBookList.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(
                        bottom = dimensionResource(R.dimen.bulk_purchase_purchase_button_height)
                    ),
                state = listState,
                content = GarriFenListContent(uiState, onClickRow, onLoadMore, 0)
            )
        }

        // Reading isScrollInProgress here makes the function recompose when scrolling starts or
        // stops, which re-evaluates this check.
        if (listState.isScrollInProgress && !cib.isWithinInterval()) {
            // Keyed on Unit, the effect runs once each time this branch enters composition, and
            // not again while the condition stays true. It runs again only after the branch leaves
            // and re-enters.
            LaunchedEffect(Unit) {
                // Sends list positions, not book ids: if rows 3 to 7 are on screen, the call gets
                // [3, 4, 5, 6, 7].
                sendImpEvent(listState.layoutInfo.visibleItemsInfo.map { it.index })
            }
        }
    }
}
