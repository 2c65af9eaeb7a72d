/*
 * Orders books by ascending series_row using compareValues, which puts a null value before any
 * non-null one.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book
import kotlin.comparisons.compareValues

class BookGarriFenInvokeSuspendCompareBy: Comparator<Book> {
    override fun compare(o1: Book, o2: Book): Int {
        return compareValues(o1.series_row, o2.series_row)
    }
}
