package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book

class SeriesRowComparator : Comparator<Book> {
    override fun compare(o1: Book, o2: Book): Int {
        // compareValues puts a null series_row before any other value.
        return compareValues(o1.series_row, o2.series_row)
    }
}
