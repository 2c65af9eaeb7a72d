/*
 * Per-row state for the periodic purchase list, with checked and read flags and whether the row is
 * first or last.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.Book

@Immutable
data class PeriodicListItemState(
    val book: Book,
    val couponDiscountInfoUiState: CouponDiscountInfoUiState?,
    val isChecked: Boolean,
    val isReadInLocalState: Boolean,
    val isFirstItem: Boolean,
    val isLastItem: Boolean,
)
