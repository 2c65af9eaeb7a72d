/*
 * Orders books by series_row only, using compareValues, which sorts nulls first.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.data.Book

class SeriesRowComparator : Comparator<Book> {
    override fun compare(x: Book, y: Book): Int =
        compareValues(x.series_row, y.series_row)
}
