/*
 * Matches bookshelf items whose id equals that of sameItem; every mode value, including 0 and 1,
 * runs the same id comparison.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

class SameItemPredicate(private val sameItem: BookShelfItem, private val mode: Int) : Function1<BookShelfItem, Boolean> {

    override fun invoke(it: BookShelfItem): Boolean {
        return when (mode) {
            0 -> it.id == sameItem.id
            1 -> it.id == sameItem.id
            else -> it.id == sameItem.id
        }
    }
}
