package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.extensions.isPeriodicRental
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookListItemState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.CouponDiscountInfoUiState

@Composable
fun BookGarriFenItemList(
    uiState: BookGarriFenUiState,
    onLoadMore: () -> Unit,
    onClickRow: (Book) -> Unit,
    sendImpEvent: (List<Int>) -> Unit,
    listState: LazyListState,
) {
    // Remembered so the throttle keeps its state across recompositions instead of restarting on
    // each one.
    val cib = remember { CheckIntervalBoolean() }
    // An empty list renders nothing, so neither the load-more trigger nor impression events fire.
    if (uiState.sortedBookList.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Bottom padding matches the purchase button height, leaving that much space below the
            // last row.
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(
                        bottom = dimensionResource(R.dimen.bulk_purchase_purchase_button_height)
                    ),
                state = listState,
                content = {
                    itemsIndexed(uiState.sortedBookList) { index, book ->
                        val couponDiscountInfoUiState: CouponDiscountInfoUiState? = run {
                            if (uiState.isRewardAvailable) {
                                // The best coupon depends on the current selection and is looked
                                // up again for every row.
                                val mostEffectiveCoupon = uiState.garriFenCouponList?.getMostEffectiveCoupon(
                                    uiState.selectedBookList
                                )
                                // A row shows a coupon discount only if the coupon covers this
                                // book id, the book is buyable or a periodic rental, has no
                                // periodic coinback or reward promotion, and its volume is
                                // selected.
                                val discountBook = mostEffectiveCoupon?.discountBooks?.find {
                                    it.bookId == book.id
                                            && (book.canBuy() || book.isPeriodicRental())
                                            && book.periodicCoinback == null
                                            && book.hasRewardPromotion().not()
                                            && uiState.selectedBooks.containsKey(book.volume)
                                }
                                // Both must be present; a missing discount text becomes an empty
                                // string.
                                if (mostEffectiveCoupon != null && discountBook != null) {
                                    CouponDiscountInfoUiState(
                                        price = discountBook.discountPrice,
                                        infoText = mostEffectiveCoupon.discountInfo.discountInfoText.orEmpty()
                                    )
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                        BookListItem(
                            state = BookListItemState(
                                book = book,
                                couponDiscountInfoUiState = couponDiscountInfoUiState,
                                isChecked = uiState.selectedBooks.containsKey(book.volume),
                                isFirstItem = index == 0,
                                isLastItem = index == uiState.sortedBookList.size - 1
                            ),
                            onClick = { onClickRow(it.book) },
                        )
                    }
                    item {
                        // Requests the next page once the end of the list is composed.
                        LaunchedEffect(Unit) {
                            // Keyed on Unit, so this runs each time the footer item enters
                            // composition, including after scrolling away and back.
                            onLoadMore()
                        }
                    }
                }
            )
        }

        // Impressions are sent only during a scroll and at most once per interval tracked by cib.
        if (listState.isScrollInProgress && !cib.isWithinInterval()) {
            // Cancelled if the block leaves composition when scrolling stops or the interval check
            // flips.
            LaunchedEffect(Unit) {
                sendImpEvent(listState.layoutInfo.visibleItemsInfo.map { it.index })
            }
        }
    }
}
