/*
 * Sorts books by series_row, then by volume when two books have the same row.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book

class SeriesRowVolumeComparator(
    private val comparator: SeriesRowComparator,
) : Comparator<Book> {
    override fun compare(x: Book, y: Book): Int {
        var comparison = comparator.compare(x, y)
        if (comparison == 0) {
            // The subtraction orders volumes ascending: volumes 3 and 5 give -2.
            comparison = x.volume - y.volume
        }
        return comparison
    }
}
