/*
 * Supplies grid item keys by index, forwarding to keyFunction with the item at that index and
 * throwing if it returns null.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import app.ui.keys.ItemKeyFunction

class PurchasedBookshelfItemKeyLambda(
    private val keyFunction: ItemKeyFunction,
    private val items: List<PurchasedBookshelfItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return keyFunction(index, items[index])!!
    }
}
