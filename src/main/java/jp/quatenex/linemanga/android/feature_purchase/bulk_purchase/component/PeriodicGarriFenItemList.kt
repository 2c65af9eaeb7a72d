package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicListItemState

@Composable
fun PeriodicGarriFenItemList(
    uiState: PeriodicGarriFenUiState,
    onLoadMore: () -> Unit,
    onClickRow: (Book) -> Unit,
    sendImpEvent: (List<Int>) -> Unit,
    listState: LazyListState,
) {
    // remember keeps one instance across recompositions, so the interval state carries over
    // between scroll frames.
    val checkIntervalBoolean = remember { CheckIntervalBoolean() }
    // With an empty list nothing is composed, including the trailing item, so onLoadMore is never
    // reached from here.
    if (uiState.sortedBookList.isNotEmpty()) {
        Column {
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(bottom = dimensionResource(R.dimen.bulk_purchase_purchase_button_height)),
                state = listState
            ) {
                itemsIndexed(uiState.sortedBookList) { index, book ->
                    Column {
                        val couponDiscountInfo = uiState.getCouponDiscountInfo(book)
                        // Selection is keyed by volume, not by id.
                        val isChecked = uiState.selectedBooks.containsKey(book.volume)
                        val isReadInLocalState = uiState.readBookIdsInLocalState.contains(
                            book.id
                        )
                        val isFirstItem = index == 0
                        // This marks the last book, not the trailing loader item.
                        val isLastItem = index == uiState.sortedBookList.size - 1
                        PeriodicListItem(
                            state = PeriodicListItemState(
                                book = book,
                                couponDiscountInfoUiState = couponDiscountInfo,
                                isChecked = isChecked,
                                isReadInLocalState = isReadInLocalState,
                                isFirstItem = isFirstItem,
                                isLastItem = isLastItem
                            ),
                            onClickRow = { onClickRow(it.book) },
                        )
                    }
                }
                // Trailing item that triggers loading of the next page, only while there is one
                if (uiState.hasNext) {
                    item {
                        LoadMoreItem(onLoadMore)
                    }
                }
            }
        }
        // Impressions are sent only while the user is scrolling and the CheckIntervalBoolean check
        // lets it through. LaunchedEffect(Unit) runs again each time this branch re-enters
        // composition.
        if (listState.isScrollInProgress && !checkIntervalBoolean.isWithinInterval()) {
            LaunchedEffect(Unit) {
                // These are LazyColumn item indices, so the trailing loader item counts too. With
                // 20 books it shows up as index 20.
                sendImpEvent(listState.layoutInfo.visibleItemsInfo.map { it.index })
            }
        }
    }
}
