/*
 * Holds the list header's count, sort callback, periodic flag and sort type, and derives labelRes
 * from the last two once at construction.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.ui_core.R

@Immutable
data class GarriFenListHeaderState(
    val listCount: Int,
    val onClickSortType: () -> Unit,
    val isPeriodic: Boolean,
    val sortType: BookSortType
) {
    /**
     * The sort type picks the old or new string family and isPeriodic picks its variant; for
     * example, UPDATE with isPeriodic false gives bulk_purchase_sort_with_old_for_book.
     */
    @StringRes val labelRes = when (sortType) {
        BookSortType.UPDATE -> if (isPeriodic) {
            R.string.bulk_purchase_sort_with_old_for_periodic
        } else {
            R.string.bulk_purchase_sort_with_old_for_book
        }
        BookSortType.VOLUME -> if (isPeriodic) {
            R.string.bulk_purchase_sort_with_new_for_periodic
        } else {
            R.string.bulk_purchase_sort_with_new_for_book
        }
    }
}
