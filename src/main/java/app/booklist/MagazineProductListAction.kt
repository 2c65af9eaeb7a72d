/*
 * Routes a tapped magazine list entry to the fragment. Kind fixes the expected type: 0 a Book, 1 a
 * Product, 2 an IndiesProduct, and 3 or any other value a String URL. A mismatched or null
 * argument fails the cast.
 */
package app.booklist

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.feature_book_list.MagazineProductListFragment

internal class MagazineProductListAction(
    private val fragment: MagazineProductListFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val book = obj as Book
                // A non-empty product id opens the book by id; a null or empty one opens the Book
                // object itself.
                if (!book.productId.isNullOrEmpty()) {
                    fragment.openBookById(book.productId)
                } else {
                    fragment.openBookEntry(book)
                }
            }
            1 -> fragment.openProductEntry(obj as Product)
            2 -> fragment.openIndiesProduct(obj as IndiesProduct)
            3 -> fragment.openUrl(obj as String)
            4 -> fragment.openUrl(obj as String)
            5 -> fragment.openUrl(obj as String)
            else -> fragment.openUrl(obj as String)
        }
    }
}
