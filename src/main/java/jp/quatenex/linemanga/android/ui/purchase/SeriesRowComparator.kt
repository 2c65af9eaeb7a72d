package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book

/**
 * シリーズ行番号による比較。
 */
class SeriesRowComparator : Comparator<Book> {
    /**
     * Ties return 0. Wrap in ThenComparator to order tied books by volume.
     */
    override fun compare(o1: Book, o2: Book): Int {
        // compareValues puts a null series_row before any other value.
        return compareValues(
            o1.series_row,
            o2.series_row
        )
    }
}
