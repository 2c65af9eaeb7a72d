/*
 * Key function over reviews that returns null for every in-range index. items[index] throws
 * IndexOutOfBoundsException outside the list.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import jp.quatenex.linemanga.android.data.Review

private class ReviewKeyLookup(
    private val items: List<Review>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
