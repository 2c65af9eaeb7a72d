/*
 * Orders books by series_row through the wrapped comparator, then breaks ties by ascending volume.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book

class BookGarriFenInvokeSuspendThenComparator(
    private val comparator: BookGarriFenInvokeSuspendCompareBy
): Comparator<Book> {
    override fun compare(o1: Book, o2: Book): Int {
        val comparison = comparator.compare(o1, o2)

        return if (comparison != 0) {
            comparison
        } else {
            // Only the sign matters here; for example, volumes 2 and 5 give -3, so volume 2 sorts
            // first.
            o1.volume - o2.volume
        }
    }
}
