/*
 * Orders books by the wrapped comparator and breaks ties by ascending volume: volumes 5 and 2 give
 * 3, so volume 2 sorts first.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book

class ThenVolumeComparator(private val comparator: Comparator<Book>) : Comparator<Book> {
    override fun compare(o1: Book, o2: Book): Int {
        return comparator.compare(o1, o2).let {
            if (it == 0) {
                o1.volume - o2.volume
            } else {
                it
            }
        }
    }
}
