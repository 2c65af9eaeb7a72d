/*
 * Shows the book list from a PeriodicGarriFenUiState in a lazy column, with rows, clicks and
 * load-more supplied by GarriFenListContent, and reports visible row indices through sendImpEvent
 * while scrolling, gated by a remembered CheckIntervalBoolean.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenUiState

@Composable
fun PeriodicGarriFenItemList(
    uiState: PeriodicGarriFenUiState,
    onLoadMore: () -> Unit,
    onClickRow: (Book) -> Unit,
    sendImpEvent: (List<Int>) -> Unit,
    listState: LazyListState,
) {
    // Remembered so the same instance, and whatever it tracks, survives recompositions.
    val checkIntervalBoolean = remember { CheckIntervalBoolean() }
    // With an empty sortedBookList nothing is composed, not even the list.
    if (uiState.sortedBookList.isNotEmpty()) {
        Column {
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(bottom = dimensionResource(R.dimen.bulk_purchase_purchase_button_height)),
                state = listState,
                content = GarriFenListContent(uiState, onClickRow, onLoadMore, 1)
            )
        }
        // Reading isScrollInProgress during composition makes each scroll start or stop recompose
        // and re-check this condition.
        if (listState.isScrollInProgress && !checkIntervalBoolean.isWithinInterval()) {
            // Keyed on Unit, so it runs once per entry into composition and relaunches only after
            // the condition turns false and then true again.
            LaunchedEffect(Unit) {
                sendImpEvent(listState.layoutInfo.visibleItemsInfo.map { it.index })
            }
        }
    }
}
