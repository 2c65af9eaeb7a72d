/*
 * Gives the grid a key per index, falling back to the index itself when keyFunction returns null
 * for that book.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import app.ui.keys.ItemKeyFunction
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedByIntegratedIdBook

class PurchasedByIntegratedIdBookItemKey(
    private val keyFunction: ItemKeyFunction,
    private val items: List<PurchasedByIntegratedIdBook>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunction.invoke(index, items[index]) ?: index
}
