package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.Book

/**
 * One row of the store bulk purchase list: isChecked while the book is selected, isFirstItem and
 * isLastItem for the ends of the list.
 */
@Immutable
data class BookListItemState(
    val book: Book,
    val couponDiscountInfoUiState: CouponDiscountInfoUiState?,
    val isChecked: Boolean,
    val isFirstItem: Boolean,
    val isLastItem: Boolean,
)
