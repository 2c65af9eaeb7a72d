package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct

// Looks up the item at the index and reports no content type.
class ItemsIndexedKeyLambda(private val items: List<ReadProduct>): (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException; otherwise the result is always
     * null.
     */
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }

}
