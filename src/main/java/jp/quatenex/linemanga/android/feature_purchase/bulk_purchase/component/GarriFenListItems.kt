/*
 * Builds lazy-list rows for two bulk-purchase lists, one driven by BookGarriFenUiState and one by
 * PeriodicGarriFenUiState. Each list gets a null content-type lambda, an item lambda that turns
 * the book at an index plus the UI state into a row state, and a load-more composable. In both
 * lists a row is checked when selectedBooks holds the book's volume. The book list works out its
 * coupon discount here; the periodic list asks its state for it.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.extensions.isPeriodicRental
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookGarriFenUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookListItemState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.CouponDiscountInfoUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicGarriFenUiState
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicListItemState
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem

// The rows of GarriFenListContent.

// Rows carry no content type.
fun BookGarriFenItemContentType(list: List<Book>): (Int) -> Any? = { null }

/**
 * Each composition recomputes the discount for the row, so a change in the selection can move the
 * discount to other rows.
 */
fun BookGarriFenItemContent(
    list: List<Book>,
    state: BookGarriFenUiState,
    onItemClick: (Book) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val book = list[index]
    val couponDiscountInfoUiState: CouponDiscountInfoUiState? = run {
        if (state.isRewardAvailable) {
            // The coupon is chosen for the books selected at the moment, not for this row alone.
            val mostEffectiveCoupon = state.garriFenCouponList?.getMostEffectiveCoupon(
                state.selectedBookList
            )
            // A selected, buyable or periodic-rental book with the matching id, no periodic
            // coinback and no reward promotion qualifies. An unselected book with the same id gets
            // no discount.
            val discountBook = mostEffectiveCoupon?.discountBooks?.find {
                it.bookId == book.id
                        && (book.canBuy() || book.isPeriodicRental())
                        && book.periodicCoinback == null
                        && book.hasRewardPromotion().not()
                        && state.selectedBooks.containsKey(book.volume)
            }
            if (mostEffectiveCoupon != null && discountBook != null) {
                // The price comes from the coupon's entry for this book. Missing info text becomes
                // an empty string.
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
            isChecked = state.selectedBooks.containsKey(book.volume),
            isFirstItem = index == 0,
            isLastItem = index == list.size - 1
        ),
        onClick = { onItemClick(it.book) },
    )
}

/**
 * LaunchedEffect(Unit) runs again each time this item leaves and re-enters composition, so
 * scrolling back to the end can ask for another page.
 */
@Composable
fun BookGarriFenLoadMoreItem(onLoadMore: () -> Unit) {
    // Requests the next page once the end of the list is composed.
    LaunchedEffect(Unit) {
        onLoadMore()
    }
}

fun PeriodicGarriFenItemContentType(list: List<Book>): (Int) -> Any? = { null }

fun PeriodicGarriFenItemContent(
    list: List<Book>,
    state: PeriodicGarriFenUiState,
    onItemClick: (Book) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val book = list[index]
    Column {
        val couponDiscountInfo = state.getCouponDiscountInfo(book)
        val isChecked = state.selectedBooks.containsKey(book.volume)
        val isReadInLocalState = state.readBookIdsInLocalState.contains(
            book.id
        )
        // In a one-item list, isFirstItem and isLastItem are both true.
        val isFirstItem = index == 0
        val isLastItem = index == list.size - 1
        PeriodicListItem(
            state = PeriodicListItemState(
                book = book,
                couponDiscountInfoUiState = couponDiscountInfo,
                isChecked = isChecked,
                isReadInLocalState = isReadInLocalState,
                isFirstItem = isFirstItem,
                isLastItem = isLastItem
            ),
            onClickRow = { onItemClick(it.book) },
        )
    }
}

/**
 * Hands paging to the shared LoadMoreItem instead of its own effect.
 */
@Composable
fun PeriodicGarriFenLoadMoreItem(onLoadMore: () -> Unit) {
    LoadMoreItem(onLoadMore)
}
