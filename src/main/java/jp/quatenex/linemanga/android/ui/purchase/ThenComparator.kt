package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book

/**
 * thenによる更に絞り込むComparator。
 */
class ThenComparator(
    private val first: Comparator<Book>,
) : Comparator<Book> {
    override fun compare(o1: Book, o2: Book): Int {
        val result = first.compare(o1, o2)
        // Volume decides only on a tie from first, in ascending order. Volumes 3 and 5 give -2.
        return if (result == 0) o1.volume - o2.volume else result
    }
}
