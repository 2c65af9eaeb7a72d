/*
 * Supplies a content type for each index of a book list, and that type is always null.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import jp.quatenex.linemanga.android.data.Book

/**
 * itemsIndexed の contentType 既定値。要素を参照し、null を返す。
 *
 * use: ProductDetailBookListScreen
 */
class ListItemContentTypeLambda(private val list: List<Book>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reads the element only so that an index outside the list throws; the value is discarded.
        list[index]
        return null
    }
}
